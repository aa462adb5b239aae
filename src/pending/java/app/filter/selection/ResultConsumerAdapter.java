package app.filter.selection;

public final class ResultConsumerAdapter implements ot.e_2 {

    public final int kind;
    public final tu.l_2 callback;

    public ResultConsumerAdapter(int kind, tu.l_2 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    /**
     * Every value of kind takes the same path. Each received object goes to callback unchanged.
     */
    @Override
    public final void a(Object obj) {
        int kind = this.kind;
        tu.l_2 callback = this.callback;
        switch (kind) {
            case 0:
                uu.k_2.f(callback, "$tmp0");
                callback.a0(obj);
                return;
            default:
                uu.k_2.f(callback, "$tmp0");
                callback.a0(obj);
                return;
        }
    }
}

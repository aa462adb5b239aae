package briridex;

import app.schedule.k0_2;

import ev.t0_2;
import ev.u1_2;

public final class SessionFactory implements eu.a_2 {
    /**
     * Creates a session and passes it to the schedule setup before handing it out.
     */
    public static ku.f_2 createSession() {
        mv.c_2 dbScope = t0_2.a;
        u1_2 session = jv.q_2.a.N0();
        k0_2.h(session);
        return session;
    }
}

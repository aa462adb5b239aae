package com.lannelio.fplan;

public final class R {
    private R() {
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_permissions_request = 2131558434;
    }
}

package me.ixrelia.library;

public final class R {

    private R() {		
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int pl_blue=0x7f0700f7;
        public static final int pl_red=0x7f0700f8;
        public static final int pl_yellow=0x7f0700f9;

    }

    public static final class string {
        private string() {
        }

        public static final int app_name=0x7f0e003b;


    }





}

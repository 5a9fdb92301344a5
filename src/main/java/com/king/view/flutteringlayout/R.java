package com.king.view.flutteringlayout;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int duration = 2130903269;
        public static final int enter_duration = 2130903278;
        public static final int same_size = 2130903701;
        public static final int scale = 2130903703;

        private attr() {
        }
    }

    public static final class drawable {
        public static final int resource_heart0 = 2131165435;
        public static final int resource_heart1 = 2131165436;
        public static final int resource_heart10 = 2131165437;
        public static final int resource_heart2 = 2131165438;
        public static final int resource_heart3 = 2131165439;
        public static final int resource_heart4 = 2131165440;
        public static final int resource_heart5 = 2131165441;
        public static final int resource_heart6 = 2131165442;
        public static final int resource_heart7 = 2131165443;
        public static final int resource_heart8 = 2131165444;
        public static final int resource_heart9 = 2131165445;

        private drawable() {
        }
    }

    public static final class string {
        public static final int app_name = 2131623995;

        private string() {
        }
    }

    public static final class styleable {
        public static final int FlutteringLayout_duration = 0;
        public static final int FlutteringLayout_enter_duration = 1;
        public static final int[] FlutteringLayout = new int[]{R.attr.duration, R.attr.enter_duration, R.attr.same_size, R.attr.scale};
        public static final int FlutteringLayout_same_size = 2;
        public static final int FlutteringLayout_scale = 3;

        private styleable() {
        }
    }
}

package com.itheima.wheelpicker;

public final class R {
    private R() {
    }

    public static final class array {
        private array() {
        }

        public static final int WheelArrayDefault = 0x7f030000;
        public static final int WheelArrayWeek = 0x7f030001;
    }

    public static final class attr {
        private attr() {
        }

        public static final int wheel_atmospheric = 0x7f040438;
        public static final int wheel_curtain = 0x7f040439;
        public static final int wheel_curtain_color = 0x7f04043a;
        public static final int wheel_curved = 0x7f04043b;
        public static final int wheel_cyclic = 0x7f04043c;
        public static final int wheel_data = 0x7f04043d;
        public static final int wheel_indicator = 0x7f04043e;
        public static final int wheel_indicator_color = 0x7f04043f;
        public static final int wheel_indicator_size = 0x7f040440;
        public static final int wheel_item_align = 0x7f040441;
        public static final int wheel_item_space = 0x7f040442;
        public static final int wheel_item_text_color = 0x7f040443;
        public static final int wheel_item_text_size = 0x7f040444;
        public static final int wheel_maximum_width_text = 0x7f040445;
        public static final int wheel_maximum_width_text_position = 0x7f040446;
        public static final int wheel_same_width = 0x7f040447;
        public static final int wheel_selected_item_position = 0x7f040448;
        public static final int wheel_selected_item_text_color = 0x7f040449;
        public static final int wheel_visible_item_count = 0x7f04044a;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int WheelIndicatorSize = 0x7f070000;
        public static final int WheelItemSpace = 0x7f070001;
        public static final int WheelItemTextSize = 0x7f070002;
        public static final int WheelMargins = 0x7f070003;
    }

    public static final class id {
        private id() {
        }

        public static final int center = 0x7f0a00b4;
        public static final int left = 0x7f0a01f2;
        public static final int right = 0x7f0a02a4;
        public static final int wheel_date_picker_day = 0x7f0a0416;
        public static final int wheel_date_picker_day_tv = 0x7f0a0417;
        public static final int wheel_date_picker_month = 0x7f0a0418;
        public static final int wheel_date_picker_month_tv = 0x7f0a0419;
        public static final int wheel_date_picker_year = 0x7f0a041a;
        public static final int wheel_date_picker_year_tv = 0x7f0a041b;
    }

    public static final class layout {
        private layout() {
        }

        public static final int view_wheel_date_picker = 0x7f0d00ec;
    }

    public static final class string {
        private string() {
        }

        public static final int Day = 0x7f100000;
        public static final int Month = 0x7f100001;
        public static final int Year = 0x7f100002;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] WheelPicker = {
                0x7f040438, 0x7f040439, 0x7f04043a, 0x7f04043b, 0x7f04043c,
                0x7f04043d, 0x7f04043e, 0x7f04043f, 0x7f040440, 0x7f040441,
                0x7f040442, 0x7f040443, 0x7f040444, 0x7f040445, 0x7f040446,
                0x7f040447, 0x7f040448, 0x7f040449, 0x7f04044a
        };

        public static final int WheelPicker_wheel_atmospheric = 0;
        public static final int WheelPicker_wheel_curtain = 1;
        public static final int WheelPicker_wheel_curtain_color = 2;
        public static final int WheelPicker_wheel_curved = 3;
        public static final int WheelPicker_wheel_cyclic = 4;
        public static final int WheelPicker_wheel_data = 5;
        public static final int WheelPicker_wheel_indicator = 6;
        public static final int WheelPicker_wheel_indicator_color = 7;
        public static final int WheelPicker_wheel_indicator_size = 8;
        public static final int WheelPicker_wheel_item_align = 9;
        public static final int WheelPicker_wheel_item_space = 10;
        public static final int WheelPicker_wheel_item_text_color = 11;
        public static final int WheelPicker_wheel_item_text_size = 12;
        public static final int WheelPicker_wheel_maximum_width_text = 13;
        public static final int WheelPicker_wheel_maximum_width_text_position = 14;
        public static final int WheelPicker_wheel_same_width = 15;
        public static final int WheelPicker_wheel_selected_item_position = 16;
        public static final int WheelPicker_wheel_selected_item_text_color = 17;
        public static final int WheelPicker_wheel_visible_item_count = 18;
    }
}

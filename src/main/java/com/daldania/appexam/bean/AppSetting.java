package com.daldania.appexam.bean;

import android.widget.LinearLayout;

import com.daldania.appexam.R;

import java.util.List;

/**
 * 设置相关
 */
public final class AppSetting {

    /**
     * 是否查看答案
     */
    public static boolean viewAnswer = false;
    /**
     * 震动模式
     */
    public static final long[] VIBRATOR_PARAMS = {10, 50};

    /**
     * 答题界面
     */
    public static List<LinearLayout> layoutlist = null;

    /**
     * 选项图标
     */
    public static final class AnswerIcons {
        /**
         * 单选
         */
        public static final class SingleChoice {
            /**
             * 未选中
             */
            public static final int SINGLE_NORMAL = R.drawable.radio_button_unchecked;
            /**
             * 已选中
             */
            public static final int SINGLE_PRESSED = R.drawable.radio_button_checked;
        }

        /**
         * 多选
         */
        public static final class MultipleChoice {
            /**
             * 未选中
             */
            public static final int MULTI_NORMAL = R.drawable.boxunchecked;
            /**
             * 已选中
             */
            public static final int MULTI_PRESSED = R.drawable.boxchecked;
        }

        /**
         * 判断
         */
        public static final class Judge {
            /**
             * 未选中
             */
            public static final int[] NORMAL_ARRAY = {R.drawable.right_unchecked,
                    R.drawable.wrong_unchecked};
            /**
             * 已选中
             */
            public static final int[] PRESSED_ARRAY = {R.drawable.right_checked,
                    R.drawable.wrong_checked};
        }

    }
}

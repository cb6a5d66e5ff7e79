/*
 * Shows the float "score" passed in the launching intent, which defaults to 0 when it is absent.
 * The value is printed without a trailing ".0", and a background is picked by score band. A
 * delayed task then closes the screen after WAITTIME milliseconds.
 */
package com.daldania.appexam.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldania.appexam.R;

public class ExamResultActivity extends Activity {

    /**
     * The delay is in milliseconds, so the result stays up for five seconds.
     */
    private int WAITTIME = 5000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_result);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.exam_result_layout);
        Float score = getIntent().getFloatExtra("score", 0);

        TextView view=(TextView) findViewById(R.id.score_label);
        // Float text always has a fractional part. 85.0 becomes "85", while 72.5 stays "72.5".
        String scoreStr=score+"";
        if (scoreStr.endsWith(".0")) {
            scoreStr=scoreStr.substring(0, scoreStr.length() - 2);
        }
        view.setText(scoreStr);

        // There are three bands: below 60, from 60 up to just under 80, and 80 or more. For
        // example, 79.5 gets the middle background.
        if (score < 60) {
            layout.setBackgroundResource(R.drawable.xuezha);
        } else if (score < 80) {
            layout.setBackgroundResource(R.drawable.xueba);
        } else {
            layout.setBackgroundResource(R.drawable.xueshen);
        }


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ExamResultActivity.this.finish();
            }
        }, WAITTIME);

    }

}

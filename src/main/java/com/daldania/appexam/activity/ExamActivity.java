/*
 * Builds a paged set of questions from three tables (single choice, multiple choice and judge) and
 * shows them in a ViewPager through ExtraTopicAdapter. AppSession.examType selects the mode: each
 * mode sets the title, the screen that back returns to, and the row filter. "mnks" picks random
 * rows and also starts a countdown shown in the title bar. buildList numbers all questions in one
 * sequence, in the order single, multiple, then judge, and clears the shared result lists of
 * SelectItemActivity first. questionPager is static so other classes can reach it.
 * onActivityResult jumps it to AppSession.questionPosition.
 */
package com.daldania.appexam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;
import android.widget.Toast;

import com.daldania.appexam.BaseActivity;
import com.daldania.appexam.R;
import com.daldania.appexam.adapter.ExtraTopicAdapter;
import com.daldania.appexam.bean.TopicEntity;
import com.daldania.appexam.db.ExamDbManage;
import com.daldania.appexam.session.AppSession;
import com.daldania.appexam.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ExamActivity extends BaseActivity {
    /**
     * This field is static, so it points at the pager of the most recently created instance.
     */
    public static ViewPager questionPager;

    PagerAdapter adapter = null;

    ExamDbManage manage;

    /**
     * These are the row limits per type used only by "mnks", in the order single, multiple, judge:
     * 30 + 20 + 30 gives 80 questions.
     */
    public static int[] nums = {30, 20, 30};

    /**
     * This array holds one value per type in the same order as nums; 30×1 + 20×2 + 30×1 comes to
     * 100.
     */
    public static float[] scores = {1, 2, 1};
    private Handler examHandler;

    /**
     * The timer stays null unless startCountTime ran, which is why onDestroy checks it before
     * cancelling.
     */
    CountDownTimer mc = null;
    Date starttime = null;
    /**
     * This counts the seconds left. onTick reduces it by one, rather than reading
     * millisUntilFinished.
     */
    long lefttime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam);
        manage = new ExamDbManage(this);

        List<Map<String, String>> singleList = null;
        List<Map<String, String>> multiList = null;
        List<Map<String, String>> judgeList = null;

        // Each mode compares the literal to examType. An unknown non-null type matches no branch,
        // leaves all three lists null, and buildList then shows an empty pager.
        if ("lianxi".equals(AppSession.examType)) {
            setHeadTitle(AppSession.xjmc);
            setReturnToNewActivity(SectionActivity.class);
            // This takes every row matching the current xjbh and selectSubject, with no extra
            // filter.
            singleList = ExamDbManage.queryForSql(" select * from app_single_selector where jbh = '" + AppSession.xjbh + "' and zbh = '" + AppSession.selectSubject + "' ");
            multiList = ExamDbManage.queryForSql(" select * from app_multi_selector where jbh = '" + AppSession.xjbh + "' and zbh = '" + AppSession.selectSubject + "'");
            judgeList = ExamDbManage.queryForSql(" select * from app_judge where jbh = '" + AppSession.xjbh + "' and zbh = '" + AppSession.selectSubject + "'");

        } else if ("cuoti".equals(AppSession.examType)) {
            setHeadTitle(AppSession.xjmc);
            setReturnToNewActivity(WrongActivity.class);
            // This is the same query as "lianxi" with zq = '0' added.
            singleList = ExamDbManage.queryForSql(" select * from app_single_selector where jbh = '" + AppSession.xjbh + "' and zq = '0' and zbh = '" + AppSession.selectSubject + "'");
            multiList = ExamDbManage.queryForSql(" select * from app_multi_selector where jbh = '" + AppSession.xjbh + "' and zq = '0' and zbh = '" + AppSession.selectSubject + "'");
            judgeList = ExamDbManage.queryForSql(" select * from app_judge where jbh = '" + AppSession.xjbh + "' and zq = '0' and zbh = '" + AppSession.selectSubject + "'");

        } else if ("wdsc".equals(AppSession.examType)) {
            setHeadTitle(AppSession.xjmc);
            setReturnToNewActivity(FavorActivity.class);
            // This is the same query as "lianxi" with sc = '1' added.
            singleList = ExamDbManage.queryForSql(" select * from app_single_selector where jbh = '" + AppSession.xjbh + "' and sc = '1' and zbh = '" + AppSession.selectSubject + "'");
            multiList = ExamDbManage.queryForSql(" select * from app_multi_selector where jbh = '" + AppSession.xjbh + "' and sc = '1' and zbh = '" + AppSession.selectSubject + "'");
            judgeList = ExamDbManage.queryForSql(" select * from app_judge where jbh = '" + AppSession.xjbh + "' and sc = '1' and zbh = '" + AppSession.selectSubject + "'");

        } else if ("tjfx".equals(AppSession.examType)) {
            setHeadTitle(AppSession.xjmc);
            setReturnToNewActivity(AnalysisActivity.class);
            // Here the rows come from queryQuestionForAnalysis, keyed by AppSession.analysis, with
            // one call per table.
            singleList = manage.queryQuestionForAnalysis(AppSession.analysis, "app_single_selector");
            multiList = manage.queryQuestionForAnalysis(AppSession.analysis, "app_multi_selector");
            judgeList = manage.queryQuestionForAnalysis(AppSession.analysis, "app_judge");
        } else if ("mnks".equals(AppSession.examType)) {
            setHeadTitle(AppSession.xjmc);
            setReturnToNewActivity(HomeActivity.class);

            // This mode ignores xjbh and draws random rows for the subject only, capped by nums
            // for each type.
            singleList = ExamDbManage.queryForSql(" select * from app_single_selector where zbh = '" +
                    AppSession.selectSubject + "'  ORDER BY RANDOM() limit " + nums[0]);
            multiList = ExamDbManage.queryForSql(" select * from app_multi_selector  where zbh = '" +
                    AppSession.selectSubject + "'  ORDER BY RANDOM() limit " + nums[1]);
            judgeList = ExamDbManage.queryForSql(" select * from app_judge  where zbh = '" +
                    AppSession.selectSubject + "'  ORDER BY RANDOM() limit " + nums[2]);
            // Only this mode starts the timer; the other modes leave mc null.
            startCountTime(AppSession.examtime);
        }

        // The pager must be found before buildList runs, because buildList sets the adapter on it.
        questionPager = (ViewPager) findViewById(R.id.vp_question_page);
        buildList(singleList, multiList, judgeList);
    }

    /**
     * For 90 minutes, lefttime becomes 5400 seconds and the timer span becomes 90×60×1000 =
     * 5,400,000 ms, ticking every second.
     */
    public void startCountTime(int minute) {
        System.out.println("start count time ....");
        lefttime = minute * 60;
        // The span is in milliseconds and each tick comes one second apart; lefttime keeps the
        // same span in seconds.
        mc = new MyCount(minute * 60 * 1000, 1000);
        starttime = new Date();
        mc.start();
    }

    public void buildList(List<Map<String, String>> singleList, List<Map<String, String>> multiList, List<Map<String, String>> judgeList) {

        List<TopicEntity> topicList = new ArrayList<TopicEntity>();
        // These shared lists are emptied so results from an earlier question set don't carry into
        // this one.
        SelectItemActivity.rightlist.clear();
        SelectItemActivity.errorlist.clear();
        // The index runs on across all three types. With 30 single and 20 multiple questions,
        // singles are numbered 1 to 30, multiples 31 to 50, and judge questions start at 51.
        int index = 1;
        //初始化单选题

        if (singleList != null && singleList.size() > 0) {
            TopicEntity topic;
            for (Map<String, String> question : singleList) {
                topic = new TopicEntity();
                topic.index = index;
                topic.id = question.get("ID");
                topic.title = question.get("CONTENT");
                topic.rightanswer = question.get("ANSWER");
                topic.type = TopicEntity.TopicType.SINGLE_CHOICE;
                topic.detail = question.get("DETAILS");
                // An option is added only when its column is non-empty. A row with only SELECT_A
                // to SELECT_D filled shows four choices.
                if (StringUtils.isNotEmpty(question.get("SELECT_A"))) {
                    topic.addAnswer("A",question.get("SELECT_A"));
                }
                if (StringUtils.isNotEmpty(question.get("SELECT_B"))) {
                    topic.addAnswer("B",question.get("SELECT_B"));
                }
                if (StringUtils.isNotEmpty(question.get("SELECT_C"))) {
                    topic.addAnswer("C",question.get("SELECT_C"));
                }
                if (StringUtils.isNotEmpty(question.get("SELECT_D"))) {
                    topic.addAnswer("D",question.get("SELECT_D"));
                }
                if (StringUtils.isNotEmpty(question.get("SELECT_E"))) {
                    topic.addAnswer("E",question.get("SELECT_E"));
                }
                if (StringUtils.isNotEmpty(question.get("SELECT_F"))) {
                    topic.addAnswer("F",question.get("SELECT_F"));
                }
                // Only "lianxi" restores the saved XSDA answer, so every other mode starts with
                // each question unanswered.
                if ("lianxi".equals(AppSession.examType) ) {
                    topic.setStuAnswer(question.get("XSDA"));
                }
                index++;
                topicList.add(topic);
            }
        }

        // init multi choice list
        if (multiList != null && multiList.size() > 0) {
            TopicEntity topic;
            for (Map<String, String> question : multiList) {
                topic = new TopicEntity();
                topic.index = index;
                topic.id = question.get("ID");
                topic.title = question.get("CONTENT");
                topic.rightanswer = question.get("ANSWER");
                topic.type = TopicEntity.TopicType.MULTIPLE_CHOICE;
                topic.detail = question.get("DETAILS");
                if (StringUtils.isNotEmpty(question.get("SELECT_A"))) {
                    topic.addAnswer("A",question.get("SELECT_A"));
                }
                if (StringUtils.isNotEmpty(question.get("SELECT_B"))) {
                    topic.addAnswer("B",question.get("SELECT_B"));
                }
                if (StringUtils.isNotEmpty(question.get("SELECT_C"))) {
                    topic.addAnswer("C",question.get("SELECT_C"));
                }
                if (StringUtils.isNotEmpty(question.get("SELECT_D"))) {
                    topic.addAnswer("D",question.get("SELECT_D"));
                }
                if (StringUtils.isNotEmpty(question.get("SELECT_E"))) {
                    topic.addAnswer("E",question.get("SELECT_E"));
                }
                if (StringUtils.isNotEmpty(question.get("SELECT_F"))) {
                    topic.addAnswer("F",question.get("SELECT_F"));
                }
                if ("lianxi".equals(AppSession.examType) ) {
                    topic.setStuAnswer(question.get("XSDA"));
                }
                index++;
                topicList.add(topic);
            }
        }

        //init judge list
        if (judgeList != null && judgeList.size() > 0) {
            // Judge rows read no option columns; the pair Y/对 and N/错 is fixed for every question.
            TopicEntity topic;
            for (Map<String, String> question : judgeList) {
                topic = new TopicEntity();
                topic.id = question.get("ID");
                topic.index = index;
                topic.detail = question.get("DETAILS");
                topic.title = question.get("CONTENT");
                topic.rightanswer = question.get("ANSWER");
                topic.type = TopicEntity.TopicType.JUDGE;
                topic.addAnswer("Y", "对");
                topic.addAnswer("N","错");
                if ("lianxi".equals(AppSession.examType)) {
                    topic.setStuAnswer(question.get("XSDA"));
                }
                topicList.add(topic);
                index++;
            }
        }

        adapter = new ExtraTopicAdapter(this, topicList);
        questionPager.setAdapter(adapter);

        // For "lianxi" the pager resumes at the first question without an answer. If every
        // question is answered, or the list is empty, the position stays 0.
        if (AppSession.examType.equals("lianxi")){
            int position=0;
            for(int i=0;i<topicList.size();i++){
                if (!topicList.get(i).hasAnswer()){
                    position=i;
                    break;
                }
            }
            System.out.println("继续做题跳转位置："+position);
            questionPager.setCurrentItem(position);
        }
    }

    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
        }

        /**
         * For a 90-minute exam the first tick takes lefttime from 5400 to 5399 and shows "89分59秒".
         */
        @Override
        public void onTick(long millisUntilFinished) {
            lefttime--;
            // Once lefttime reaches -1 the title stops updating, so a negative time is never
            // shown.
            if (lefttime != -1) {
                // The header title view doubles as the clock, replacing the title set in onCreate.
                TextView timeText = (TextView) findViewById(R.id.app_title);
                timeText.setText(lefttime / 60 + "分" + lefttime % 60 + "秒");
                // The warning fires once, when 180 seconds (three minutes) remain.
                if (lefttime==180) {
                    Toast.makeText(getApplicationContext(), R.string.leave_three_min_tip, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the ticks from touching this screen's views after it is destroyed.
        if (mc != null) {
            mc.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair 1000/1001 is handled. The pager moves to the stored position, which is
        // then reset to 0 so a later return doesn't reuse it.
        if (requestCode == 1000 && resultCode == 1001) {
            questionPager.setCurrentItem(AppSession.questionPosition);
            AppSession.questionPosition=0;
        }
    }
}

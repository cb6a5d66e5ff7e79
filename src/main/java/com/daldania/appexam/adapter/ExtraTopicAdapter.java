/*
 * Drives a ViewPager of exam questions in which each page shows one topic's stem, its options and
 * a toolbar. Option taps write isChecked straight into the TopicEntity objects that submit later
 * grades. The constructor puts the same list into the static topicList and into
 * AppSession.topicList, and submit reads it back from AppSession. Grading sorts topics into right
 * and wrong lists per type for ExamDbManage.updateError and records their indexes in
 * SelectItemActivity. It then either shows a tally dialog that leads to a mode-specific screen or,
 * in "mnks" mode, adds up a score and opens ExamResultActivity.
 */
package com.daldania.appexam.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Vibrator;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldania.appexam.R;
import com.daldania.appexam.activity.AnalysisActivity;
import com.daldania.appexam.activity.ExamActivity;
import com.daldania.appexam.activity.ExamResultActivity;
import com.daldania.appexam.activity.FavorActivity;
import com.daldania.appexam.activity.SectionActivity;
import com.daldania.appexam.activity.SelectItemActivity;
import com.daldania.appexam.activity.WrongActivity;
import com.daldania.appexam.bean.AnswerEntity;
import com.daldania.appexam.bean.AppSetting;
import com.daldania.appexam.bean.TopicEntity;
import com.daldania.appexam.bean.TopicEntity.TopicType;
import com.daldania.appexam.db.ExamDbManage;
import com.daldania.appexam.listener.SetViewListener;
import com.daldania.appexam.session.AppSession;
import com.daldania.appexam.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Page keys are the inflated cells themselves, so instantiateItem returns the view and
 * isViewFromObject compares by identity.
 */
public class ExtraTopicAdapter  extends PagerAdapter{
	/**
	 * Static, and reassigned by every constructor call, so all instances share the latest
	 * inflater.
	 */
	private static LayoutInflater mInflater = null;
	static List<TopicEntity> topicList;
	List<View> viewList;
	Activity parentActivity;
	private Vibrator mVibrator;
	/**
	 * Answer TextViews of the cells that are currently instantiated; submit reveals these in
	 * "mnks" mode.
	 */
	List<TextView> detailList;
	
	/**
	 * Read once here, so the "n/size" counter on each page uses the count at construction while
	 * getCount reads the list each time.
	 */
	int size = 0;
	ExamDbManage manage;
	public ExtraTopicAdapter(Activity parentActivity, List<TopicEntity> data) {
		this.parentActivity = parentActivity;
		this.topicList = data;
		AppSession.topicList = data;
		this.viewList = new ArrayList<View>();
		mInflater = (LayoutInflater) this.parentActivity
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		mVibrator = (Vibrator) parentActivity.getSystemService(Context.VIBRATOR_SERVICE);
		size = topicList.size();
		detailList = new ArrayList<TextView>();
		manage = new ExamDbManage(parentActivity);
		// Reset so that a new "mnks" session starts with answers hidden; submit sets it to true.
		AppSetting.viewAnswer = false;
	}

	/**
	 * Removes the cell from the pager and from both tracking lists. The answer_view found here is
	 * the same TextView instance that instantiateItem added, so the identity-based remove
	 * succeeds.
	 */
	@Override
	public void destroyItem(View collection, int position, Object view) {
		((ViewPager) collection).removeView((View) view);
		viewList.remove(view);
		detailList.remove(((View) view).findViewById(R.id.answer_view));
	}

	@Override
	public int getCount() {
		return topicList.size();
	}
	
	
	@Override
	public Object instantiateItem(View collection, final int position) {
		// Every call inflates a new cell and appends to viewList and detailList. destroyItem takes
		// it out of both again.
		final LinearLayout topicCell = (LinearLayout)mInflater.inflate(R.layout.topic_cell, null);  
		final TopicEntity topic = topicList.get(position);
		TextView content = (TextView)topicCell.findViewById(R.id.topic_content);
		
		// Header is the topic number plus a type label, e.g. index 3 of type JUDGE gives "第3题、判断题"
		// followed by a newline and the title. Types outside the four checked get only the number.
		String indexStr = String.format("第%d题", topic.index);
		String contentStr = indexStr + "、";
		if (topic.type.equals(TopicType.MULTIPLE_CHOICE)) {
			contentStr = contentStr + "多项选择题";
		}
		else if (topic.type.equals(TopicType.SINGLE_CHOICE)) {
			contentStr = contentStr + "单项选择题";
		}
		else if (topic.type.equals(TopicType.JUDGE)) {
			contentStr = contentStr + "判断题";
		}
		else if (topic.type.equals(TopicType.COMPUTE)) {
			contentStr = contentStr + "问答题";
		}
		contentStr = contentStr + "\n" + topic.title;
		content.setText(contentStr);
		
		LinearLayout answerLayout = (LinearLayout)topicCell.findViewById(R.id.topic_answer_layout);
		LinearLayout layout = (LinearLayout)topicCell.findViewById(R.id.all_answer_layout);
		// COMPUTE topics get no option rows; they are graded by comparing stuanswer with
		// rightanswer in submit.
		createAnswerGroup(answerLayout, topic);
		final TextView selectText = (TextView) topicCell.findViewById(R.id.select_text);
		// Counter is 1-based: position 4 with size 20 shows "5/20".
		selectText.setText((position+1) + "/" + size);
		ImageView selectIv = (ImageView) topicCell.findViewById(R.id.icon_set);
		selectIv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(parentActivity, SelectItemActivity.class);
				intent.putExtra("itemnum", topicList.size());
				// The chosen item comes back through parentActivity's onActivityResult under
				// request code 1000.
				parentActivity.startActivityForResult(intent, 1000);
			}
		});
		
		ImageView preButton = (ImageView) topicCell.findViewById(R.id.pre_topic_button);
		ImageView nextButton = (ImageView) topicCell.findViewById(R.id.next_topic_button);
		
		preButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// position is captured per cell, so each page's buttons always move relative to
				// the page they were built for.
				if (position == 0) {
					Toast.makeText(parentActivity, R.string.is_frist_now, Toast.LENGTH_LONG).show();
				}
				else {
					// Moves the static pager in ExamActivity rather than the collection passed to
					// this call.
					ExamActivity.questionPager.setCurrentItem(position - 1);
				}
			}
		});
		
		nextButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The last-page check uses the pager adapter's live count, not the size field.
				if (position + 1 == ExamActivity.questionPager.getAdapter().getCount()) {
					Toast.makeText(parentActivity, R.string.is_last_now, Toast.LENGTH_LONG).show();
				}
				else {
					ExamActivity.questionPager.setCurrentItem(position + 1);
				}
			}
		});
		
		ImageView icon_favor = (ImageView) topicCell.findViewById(R.id.icon_favor);
		ImageView icon_view = (ImageView) topicCell.findViewById(R.id.icon_view);
		ImageView icon_remove = (ImageView) topicCell.findViewById(R.id.icon_remove);
		TextView favor_text = (TextView) topicCell.findViewById(R.id.favor_text);
		TextView view_text = (TextView) topicCell.findViewById(R.id.view_text);
		TextView remove_text = (TextView) topicCell.findViewById(R.id.remove_text);
		
		final TextView answerView = (TextView) topicCell.findViewById(R.id.answer_view);
		// Built once per cell as label + rightanswer + "。" + detail; its visibility is what the
		// modes below and submit change.
		answerView.setText(parentActivity.getString(R.string.answer_label)+ topic.rightanswer + "。" + topic.detail);
		// Registered so that submit can show every live answer at once.
		detailList.add(answerView);
		icon_view.setOnClickListener(new SetViewListener(answerView, View.VISIBLE));
		icon_favor.setOnClickListener(new FavorClickListener(topic, favor_text));
		icon_remove.setOnClickListener(new RemoveClickListener(topic, remove_text));
		
		
		ImageView topic_submit_button = (ImageView) topicCell.findViewById(R.id.topic_submit_button);
		topic_submit_button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the positive button calls submit; the negative button has no listener and
				// just closes the dialog.
				new AlertDialog.Builder(parentActivity).setMessage("您确定要提交试卷吗？").setPositiveButton("是", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						submit();
					}
				}).setNegativeButton("否", null).show();
				
			}
		});
		
		// examType is compared with distinct literals, so at most one of these blocks applies; for
		// any other value every toolbar item stays visible.
		if("lianxi".equals(AppSession.examType) || "tjfx".equals(AppSession.examType)) {
			icon_remove.setVisibility(View.GONE);
			remove_text.setVisibility(View.GONE);
			selectText.setVisibility(View.GONE);
			selectIv.setVisibility(View.GONE);
		}
		if ("cuoti".equals(AppSession.examType)) {
			selectText.setVisibility(View.GONE);
			selectIv.setVisibility(View.GONE);
			icon_remove.setVisibility(View.GONE);
			remove_text.setVisibility(View.GONE);
		}
		if ("wdsc".equals(AppSession.examType)) {
			selectText.setVisibility(View.GONE);
			selectIv.setVisibility(View.GONE);
			favor_text.setVisibility(View.GONE);
			icon_favor.setVisibility(View.GONE);
		}
		if ("mnks".equals(AppSession.examType)) {
			favor_text.setVisibility(View.GONE);
			icon_favor.setVisibility(View.GONE);
			remove_text.setVisibility(View.GONE);
			icon_remove.setVisibility(View.GONE);
			view_text.setVisibility(View.GONE);
			icon_view.setVisibility(View.GONE);
			// Before submit this is false and the answer keeps its space while hidden (INVISIBLE).
			// After submit it is true, so pages built later show their answers too.
			if (AppSetting.viewAnswer) {
				answerView.setVisibility(View.VISIBLE);
			}
			else {
				answerView.setVisibility(View.INVISIBLE);
			}
		}
		// The index in the pager's child list does not decide the page order; the ViewPager places
		// pages by their adapter position.
		viewList.add(topicCell);
		((ViewPager) collection).addView(topicCell, 0);
		return topicCell;
	}
	
	
	/**
	 * Chooses the option builder by type. COMPUTE and any other type get no rows, and their
	 * layoutList is left as it was.
	 */
	private void createAnswerGroup(LinearLayout answerLayout, TopicEntity topic) {
		if (topic.type.equals(TopicType.MULTIPLE_CHOICE)) {
			createMultipleChoiceView(answerLayout, topic);
		}
		else if (topic.type.equals(TopicType.SINGLE_CHOICE)) {
			createSingleChoiceView(answerLayout, topic);
		}
		else if (topic.type.equals(TopicType.JUDGE)) {
			createJudgeView(answerLayout, topic);
		}
	}	
	
	/**
	 * Grades the list held in AppSession.topicList, which the constructor set to the list these
	 * pages edit. Any exception thrown while grading or building the result is caught at the end
	 * and shown as a system-error toast.
	 */
	public void submit() {
		try {
			String type = AppSession.examType;
			List<TopicEntity> topicList = AppSession.topicList;
			int total = 0;
			int rightnum = 0;
			String message = "";
			List<TopicEntity> sErrorList = new ArrayList<TopicEntity>();
			List<TopicEntity> mErrorList = new ArrayList<TopicEntity>();
			List<TopicEntity> jErrorList = new ArrayList<TopicEntity>();
			List<TopicEntity> sRightList = new ArrayList<TopicEntity>();
			List<TopicEntity> mRightList = new ArrayList<TopicEntity>();
			List<TopicEntity> jRightList = new ArrayList<TopicEntity>();
			for (int i = 0; i < topicList.size(); i++) {
				
				topicList.get(i).setAnswerStr();
				// total always ends equal to topicList.size().
				total ++;
				boolean right = true;
				List<AnswerEntity> answerList = topicList.get(i).answers;
				if (topicList.get(i).type.equals(TopicType.MULTIPLE_CHOICE) || topicList.get(i).type.equals(TopicType.SINGLE_CHOICE)
						|| topicList.get(i).type.equals(TopicType.JUDGE)) {
					// An option counts as wrong when its isAnswer flag differs from its isChecked
					// flag, and once right is false it stays false. The topic is right only if
					// every option matches, so a topic with an empty answers list is graded right.
					for (int j = 0; j < answerList.size(); j++) {
						
							if (right == false || answerList.get(j).isAnswer != answerList.get(j).isChecked) {
								right = false;
							}	
						
						else {
							right = true;
						}
					} 
				}
				else{
					// Free-text topics pass when the strings match ignoring case. A null
					// rightanswer throws here, and the outer catch turns that into the error
					// toast.
					if (topicList.get(i).rightanswer.equalsIgnoreCase(topicList.get(i).stuanswer)) {
						right = true;
					}
					else{
						right = false;
					}
				}
				// Stored on the topic because the "mnks" scoring loop below reads it back.
				topicList.get(i).right = right;
				if (topicList.get(i).right) {
					rightnum++;
					// A right COMPUTE topic adds to rightnum but goes into none of the three
					// per-type lists.
					if (topicList.get(i).type.equals(TopicType.SINGLE_CHOICE)) {
						sRightList.add(topicList.get(i));
					} else if (topicList.get(i).type.equals(TopicType.MULTIPLE_CHOICE)) {
						mRightList.add(topicList.get(i));
					} else if (topicList.get(i).type.equals(TopicType.JUDGE)) {
						jRightList.add(topicList.get(i));
					}
					// Stores the topic's index in AppSession.topicList, not its id. The call adds
					// to rightlist; ExamActivity.buildList clears it for each new exam.
					SelectItemActivity.rightlist.add(i);
				}
				else{
					// Wrong topics are stored only if hasAnswer() is true. Example: 10 topics, 6
					// right, 3 wrong but answered, 1 unanswered: the message says 4 wrong, but
					// only 3 indexes go to errorlist.
					if (topicList.get(i).hasAnswer()) {
						if (topicList.get(i).type.equals(TopicType.SINGLE_CHOICE)) {
							sErrorList.add(topicList.get(i));
						} else if (topicList.get(i).type.equals(TopicType.MULTIPLE_CHOICE)) {
							mErrorList.add(topicList.get(i));
						} else if (topicList.get(i).type.equals(TopicType.JUDGE)) {
							jErrorList.add(topicList.get(i));
						}
						SelectItemActivity.errorlist.add(i);
					}
				}
			}
			// All six lists go to the database in one call before any mode-specific handling.
			ExamDbManage.updateError(sErrorList, mErrorList, jErrorList, sRightList, mRightList, jRightList);
			// The four tally modes build the same message and differ only in the screen the button
			// opens: lianxi goes to SectionActivity, cuoti to WrongActivity, wdsc to FavorActivity
			// and tjfx to AnalysisActivity. With no topics the message stays empty.
			if ("lianxi".equals(type)) {
				
				if (total > 0) {
					message = message + "总题目数量：" + total + "，正确：" + (rightnum) + "题，错误：" + (total - rightnum) + "题。";
				}
				// setCancelable(false) forces the user to leave through the button, which also
				// finishes this activity.
				AlertDialog.Builder builder = new AlertDialog.Builder(parentActivity);
				builder.setMessage(message).setCancelable(false).setPositiveButton("返回主界面", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								Intent intent = new Intent(parentActivity, SectionActivity.class);
								parentActivity.startActivity(intent);
								parentActivity.finish();
							}
					});
				AlertDialog alert = builder.create();
				alert.show();
			} 
			else if("cuoti".equals(type)){
				if (total > 0) {
					message = message + "总题目数量：" + total + "，正确：" + (rightnum) + "题，错误：" + (total - rightnum) + "题。";
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(parentActivity);
				builder.setMessage(message).setCancelable(false).setPositiveButton("返回主界面", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								Intent intent = new Intent(parentActivity, WrongActivity.class);
								parentActivity.startActivity(intent);
								parentActivity.finish();
							}
					});
				AlertDialog alert = builder.create();
				alert.show();
			}
			else if("wdsc".equals(type)){
				if (total > 0) {
					message = message + "总题目数量：" + total + "，正确：" + (rightnum) + "题，错误：" + (total - rightnum) + "题。";
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(parentActivity);
				builder.setMessage(message).setCancelable(false).setPositiveButton("返回主界面", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								Intent intent = new Intent(parentActivity, FavorActivity.class);
								parentActivity.startActivity(intent);
								parentActivity.finish();
							}
					});
				AlertDialog alert = builder.create();
				alert.show();
			}
			else if("tjfx".equals(type)){
				if (total > 0) {
					message = message + "总题目数量：" + total + "，正确：" + (rightnum) + "题，错误：" + (total - rightnum) + "题。";
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(parentActivity);
				builder.setMessage(message).setCancelable(false).setPositiveButton("返回主界面", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								Intent intent = new Intent(parentActivity, AnalysisActivity.class);
								parentActivity.startActivity(intent);
								parentActivity.finish();
							}
					});
				AlertDialog alert = builder.create();
				alert.show();
			}
			else if("mnks".equals(type)){
				// Each right topic earns the weight for its type: scores[0] for single, scores[1]
				// for multiple, scores[2] for judge; COMPUTE earns nothing. Example weights
				// {1,2,1} with 30 single, 10 multiple and 20 judge right give 30+20+20 = 70.
				Float score = 0f;
				for (int i = 0; i < topicList.size(); i++) {
					TopicEntity topic = topicList.get(i);
					float[] scores = ExamActivity.scores;
					if (topic.right) {
						if (topic.type.equals(TopicType.SINGLE_CHOICE)) {
							score += scores[0];
						} else if (topic.type.equals(TopicType.MULTIPLE_CHOICE)) {
							score += scores[1];
						} else if (topic.type.equals(TopicType.JUDGE)) {
							score += scores[2];
						}
					}
				}
				// Returns to the first page and switches answers on, both for pages built later
				// (via viewAnswer) and for live pages (via detailList).
				ExamActivity.questionPager.setCurrentItem(0);
				AppSetting.viewAnswer = true;
				for (TextView text : detailList) {
					text.setVisibility(View.VISIBLE);
				}
				// 保存得分
				ExamDbManage.saveScore(score);
				
				Intent intent = new Intent(parentActivity, ExamResultActivity.class);
				// Passed as a Float extra. Unlike the other modes, the exam activity is not
				// finished here.
				intent.putExtra("score", score);
				parentActivity.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.show(R.string.system_error);
		}
	}
	
	/**
	 * Options behave like radio buttons: a tap clears every option, then sets the tapped one to
	 * the opposite of its old state. Tapping the checked option therefore leaves none checked.
	 * Judge options get no letter prefix.
	 */
	private void createJudgeView(LinearLayout answerLayout, TopicEntity topic) {
		
		final List<AnswerEntity> answerSet =topic.answers;
		final int size = answerSet.size();
		// Holds every row's icon so that one row's click handler can reset the others.
		final ImageView[] tempIconArray = new ImageView[size];
		topic.layoutList = new ArrayList<RelativeLayout>();
		for(int i = 0; i< size; i++) {
			final RelativeLayout answer = (RelativeLayout) mInflater.inflate(R.layout.answer_selection_cell, null);
			topic.layoutList.add(answer);
			final ImageView icon = (ImageView) answer.findViewById(R.id.answer_icon);
			tempIconArray[i] = icon;
			TextView content = (TextView) answer.findViewById(R.id.answer_content);
			final AnswerEntity answerEntity = answerSet.get(i);
			icon.setImageResource(answerEntity.isChecked ? R.drawable.exercise_option_s : R.drawable.exercise_option_n);

			content.setText(answerEntity.content);
			answerLayout.addView(answer);
			
			answer.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A repeat index of -1 makes the pattern play once.
					mVibrator.vibrate(AppSetting.VIBRATOR_PARAMS, -1); 
					boolean tempState = false;
					int iconResId = R.drawable.exercise_option_n;
					if (answerEntity.isChecked) {
						tempState = false;
					}
					else {
						tempState = true;
					}
					for(int i = 0; i < size; i++) {
						tempIconArray[i].setImageResource(R.drawable.exercise_option_n);
						answerSet.get(i).isChecked = false;
					}
					answerEntity.isChecked = tempState;
					iconResId = answerEntity.isChecked ? R.drawable.exercise_option_s : R.drawable.exercise_option_n;
					icon.setImageResource(iconResId);
				}
			});
			
		}
	}
	
	/**
	 * Each option toggles on its own, so any subset, including none, can be checked.
	 */
	private void createMultipleChoiceView(LinearLayout answerLayout, TopicEntity topic) {
		
		List<AnswerEntity> answerSet =topic.answers;
		final int size = answerSet.size();
		topic.layoutList = new ArrayList<RelativeLayout>();
		for(int i = 0; i< size; i++) {
			final RelativeLayout answer = (RelativeLayout) mInflater.inflate(R.layout.answer_selection_cell, null);
			topic.layoutList.add(answer);
			final ImageView icon = (ImageView) answer.findViewById(R.id.answer_icon);
			TextView content = (TextView) answer.findViewById(R.id.answer_content);
			final AnswerEntity answerEntity = answerSet.get(i);
			icon.setImageResource(answerEntity.isChecked ? R.drawable.exercise_m_option_s : R.drawable.exercise_m_option_n);

			// Letters come from 0x41 + i, so i = 0 gives "A" and i = 2 gives "C"; a 27th option
			// would go past "Z".
			content.setText( String.valueOf((char) (0x0041 + i))+ "、" + answerEntity.content);
			answerLayout.addView(answer);
			
			answer.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mVibrator.vibrate(AppSetting.VIBRATOR_PARAMS, -1); 
					boolean tempState = false;
					int iconResId = R.drawable.exercise_option_n;
					if (answerEntity.isChecked) {
						tempState = false;
					}
					else {
						tempState = true;
					}
					answerEntity.isChecked = tempState;
					iconResId = answerEntity.isChecked ? R.drawable.exercise_m_option_s : R.drawable.exercise_m_option_n;
					icon.setImageResource(iconResId);
				}
			});
			
		}
		
	}
	
	/**
	 * Same clear-then-set behaviour as createJudgeView, but with letter prefixes; tapping the
	 * checked option unchecks it.
	 */
	private void createSingleChoiceView(LinearLayout answerLayout, TopicEntity topic) {
		final List<AnswerEntity> answerSet =topic.answers;
		final int size = answerSet.size();
		final ImageView[] tempIconArray = new ImageView[size];
		topic.layoutList = new ArrayList<RelativeLayout>();
		for(int i = 0; i< size; i++) {
			final RelativeLayout answer = (RelativeLayout) mInflater.inflate(R.layout.answer_selection_cell, null);
			topic.layoutList.add(answer);
			final ImageView icon = (ImageView) answer.findViewById(R.id.answer_icon);
			tempIconArray[i] = icon;
			TextView content = (TextView) answer.findViewById(R.id.answer_content);
			final AnswerEntity answerEntity = answerSet.get(i);
			icon.setImageResource(answerEntity.isChecked ? R.drawable.exercise_option_s : R.drawable.exercise_option_n);

			content.setText( String.valueOf((char) (0x0041 + i))+ "、" + answerEntity.content);
			answerLayout.addView(answer);
			
			answer.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mVibrator.vibrate(AppSetting.VIBRATOR_PARAMS, -1); 
					boolean tempState = false;
					int iconResId = R.drawable.exercise_option_n;
					if (answerEntity.isChecked) {
						tempState = false;
					}
					else {
						tempState = true;
					}
					for(int i = 0; i < size; i++) {
						tempIconArray[i].setImageResource(R.drawable.exercise_option_n);
						answerSet.get(i).isChecked = false;
					}
					answerEntity.isChecked = tempState;
					iconResId = answerEntity.isChecked ? R.drawable.exercise_option_s : R.drawable.exercise_option_n;
					icon.setImageResource(iconResId);
				}
			});
			
		}
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Matches because instantiateItem returns the cell view itself as the page key.
		return arg0 == arg1;
	}
	
	/**
	 * Each tap calls addFavor again with the topic's id and type; the label changes but the
	 * listener stays active.
	 */
	class FavorClickListener implements OnClickListener {

		TopicEntity data;
		TextView favorText;
		public FavorClickListener(TopicEntity data, TextView favorText) {
			this.data = data;
			this.favorText = favorText;
		}

		@Override
		public void onClick(View v) {
			ExamDbManage.addFavor(data.id, data.type);
			favorText.setText("已收藏");
			Toast.makeText(parentActivity, "已将题目添加到收藏夹中！", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * The remove icon is left visible only outside lianxi, tjfx, cuoti and mnks, for example in
	 * wdsc mode, where the favourite icon is hidden instead.
	 */
	class RemoveClickListener implements OnClickListener {

		TopicEntity data;
		TextView removeText;
		public RemoveClickListener(TopicEntity data, TextView removeText) {
			this.data = data;
			this.removeText = removeText;
		}

		@Override
		public void onClick(View view) {
			ExamDbManage.removeFavor(data.id, data.type);
			removeText.setText("已移出");
			Toast.makeText(parentActivity, "已将题目移出收藏夹！", Toast.LENGTH_SHORT).show();
		}
	}
	
}

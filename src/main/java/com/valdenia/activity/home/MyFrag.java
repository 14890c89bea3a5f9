/*
 * Runs the "my" tab. It shows the logged-in agent's name and company from UserUtils, then loads
 * the head icon in two steps: GetHeadIconTask supplies a URL, and the xUtils image loader decodes
 * it. Taps on the rows open the matching detail activities. Logout sends LogoutTask, clears the
 * local login, opens LoginActivity and finishes HomeFragAct. onResume keeps the soft keyboard
 * hidden whenever the tab returns.
 */
package com.valdenia.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseFragment;
import com.valdenia.activity.HouseCalculator.Calculator;
import com.valdenia.activity.myDetail.ChangePwdAct;
import com.valdenia.activity.myDetail.ClientRuleAct;
import com.valdenia.activity.myDetail.CommListAct;
import com.valdenia.activity.myDetail.InformationAct;
import com.valdenia.activity.myDetail.PrivateInfoAct;
import com.valdenia.activity.myDetail.SuggestAct;
import com.valdenia.activity.myDetail.SuppliesAct;
import com.valdenia.activity.welcome.LoginActivity;
import com.valdenia.datebase.UserUtils;
import com.valdenia.global.AppData;
import com.valdenia.task.Task;
import com.valvodex.circleImage.CircleImageView;
import com.lannelor.fmh.log.PLog;
import com.lannelor.fmh.network.RequestBlock;
import com.lannelor.fmh.util.activity.AbToastUtil;
import com.lannelor.fmh.util.activity.ActivityManagerUtil;
import com.lannelor.fmh.util.view.DisplayUtil;
import com.lannelor.fmh.util.view.DrawableUtils;

import org.xutils.common.Callback.CacheCallback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.home_frag_my)
public class MyFrag extends BaseFragment {

	@ViewInject(R.id.home_my_txt_name)
	private TextView textName;
	@ViewInject(R.id.home_my_txt_company)
	private TextView textCompany;
	@ViewInject(R.id.home_my_img_head_icon)
	private CircleImageView circleIcon;
	@ViewInject(R.id.home_my_layout_commission)
	private RelativeLayout commissionLayout;//待分配委案
	@ViewInject(R.id.home_my_layout_statistics)
	private RelativeLayout statisticsLayout;//成绩统计
	@ViewInject(R.id.home_my_layout_change_pwd)
	private RelativeLayout changePwdLayout;//修改密码
	@ViewInject(R.id.home_my_layout_suggest)
	private RelativeLayout suggestLayout;//意见建议
	@ViewInject(R.id.home_my_layout_logout)
	private RelativeLayout logoutLayout;//退出
	@ViewInject(R.id.home_my_layout_supplies)
	private RelativeLayout suppliesLayout;//素材
	@ViewInject(R.id.home_my_layout_house_count)
	private RelativeLayout houseCountLayout;//计算器

	@Override
	protected void doCreate(Bundle savedInstanceState) {
	}

	@Override
	public void onAttach(Activity activity) {
		PLog.d(activity, "onAttach");
		super.onAttach(activity);
	}

	@Override
	public void onResume() {
		PLog.d(activity, "onResume");
		super.onResume();
		// Resets the soft input mode on each resume, so a keyboard left open by a child screen is
		// not shown again here.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	@Override
	public void doActivityCreated() {
		// Each row gets its own drawable, built with the same colour and arguments, so no drawable
		// instance is shared between views.
		commissionLayout.setBackgroundDrawable(DrawableUtils.createStateDrawableSpecial(resources.getColor(R.color.app_bg_private), 0.15f, 0));
		statisticsLayout.setBackgroundDrawable(DrawableUtils.createStateDrawableSpecial(resources.getColor(R.color.app_bg_private), 0.15f, 0));
		changePwdLayout.setBackgroundDrawable(DrawableUtils.createStateDrawableSpecial(resources.getColor(R.color.app_bg_private), 0.15f, 0));
		suggestLayout.setBackgroundDrawable(DrawableUtils.createStateDrawableSpecial(resources.getColor(R.color.app_bg_private), 0.15f, 0));
		logoutLayout.setBackgroundDrawable(DrawableUtils.createStateDrawableSpecial(resources.getColor(R.color.app_bg_private), 0.15f, 0));
		suppliesLayout.setBackgroundDrawable(DrawableUtils.createStateDrawableSpecial(resources.getColor(R.color.app_bg_private), 0.15f, 0));
		houseCountLayout.setBackgroundDrawable(DrawableUtils.createStateDrawableSpecial(resources.getColor(R.color.app_bg_private), 0.15f, 0));
		// This placeholder stays if the URL request or the image load fails, because onError does
		// nothing.
		circleIcon.setImageResource(R.drawable.head_hint);
		// Assumes a stored login exists. getLoginUserInfo is called once for each field.
		textName.setText(UserUtils.getLoginUserInfo(context).getAgentName());
		textCompany.setText(UserUtils.getLoginUserInfo(context).getCompany());
		Task.GetHeadIconTask(context, new RequestBlock() {
			@Override
			public void doSuccess(String message, Object... objs) {
				// The first extra argument is the icon URL. It is decoded to a square of 95.7dp on
				// each side, converted to pixels for the current screen density.
				x.image().loadDrawable((String) objs[0], AppData.getImageOptions(DisplayUtil.dip2px(context, 95.7f), DisplayUtil.dip2px(context, 95.7f), 0, null), new CacheCallback<Drawable>() {

					@Override
					public void onSuccess(Drawable result) {
						circleIcon.setImageDrawable(result);
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
					}

					@Override
					public void onCancelled(CancelledException cex) {
					}

					@Override
					public void onFinished() {
					}

					// Returning false means a cached drawable is not applied here; only onSuccess
					// sets the icon.
					@Override
					public boolean onCache(Drawable result) {
						return false;
					}
				});
			}

			@Override
			public void doFailure(String message, Object... objs) {
				AbToastUtil.showToast(context, message);
			}
		});
	}

	/**
	 * Used only by logout. Success is ignored and failure only shows a toast, so local logout does
	 * not depend on the server reply.
	 */
	RequestBlock request = new RequestBlock() {

		@Override
		public void doFailure(String message, Object... objs) {
			AbToastUtil.showToast(context, message);
		}

		@Override
		public void doSuccess(String message, Object... objs) {

		}
	};

	@Event(value = { R.id.home_my_layout_head, R.id.home_my_layout_commission,//
			R.id.home_my_layout_statistics, R.id.home_my_layout_change_pwd, //
			R.id.home_my_layout_suggest, R.id.home_my_layout_logout, //
			R.id.home_my_layout_supplies, R.id.home_my_layout_house_count,//
			R.id.home_my_layout_rule })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_my_layout_head:
			Intent privateIntent = new Intent(context, PrivateInfoAct.class);
			startActivity(privateIntent);
			break;
		case R.id.home_my_layout_commission:
			Intent intent = new Intent(context, CommListAct.class);
			startActivity(intent);
			break;
		case R.id.home_my_layout_statistics:
			Intent statisIntent = new Intent(context, InformationAct.class);
			startActivity(statisIntent);
			break;
		case R.id.home_my_layout_change_pwd:
			Intent changePwdIntent = new Intent(context, ChangePwdAct.class);
			startActivity(changePwdIntent);
			break;
		case R.id.home_my_layout_suggest:
			Intent messageIntent = new Intent(context, SuggestAct.class);
			startActivity(messageIntent);
			break;
		case R.id.home_my_layout_supplies:
			Intent supplerIntent = new Intent(context, SuppliesAct.class);
			startActivity(supplerIntent);
			break;
		// The calculator intent uses getActivity() where the other rows use context; both start a
		// plain activity.
		case R.id.home_my_layout_house_count:
			//计算器
			Intent calIntent = new Intent(getActivity(), Calculator.class);
			startActivity(calIntent);
			break;
		case R.id.home_my_layout_rule:
			Intent ruleIntent = new Intent(context,ClientRuleAct.class);
			startActivity(ruleIntent);
			break;
		case R.id.home_my_layout_logout:
			// The server logout is fired without waiting. Local credentials are cleared and
			// navigation proceeds straight away, whatever the reply.
			Task.LogoutTask(context, request);
			UserUtils.logout(context);
			Intent intent_login = new Intent();
			intent_login.setClass(activity, LoginActivity.class);
			startActivity(intent_login);
			// Finishing HomeFragAct removes the home screen, so the back button from the login
			// screen does not return to it.
			ActivityManagerUtil.sharedInstance().finishActivity(HomeFragAct.class);
			AbToastUtil.showToast(getActivity(), "退出成功！");
			break;
		}

	}
}

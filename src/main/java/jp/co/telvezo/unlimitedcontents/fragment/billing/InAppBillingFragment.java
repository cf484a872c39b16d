/*
 * Runs a subscription purchase screen for one configured SKU. A button click checks login and
 * terms agreement, then builds a billing helper and starts setup. Setup completion queries
 * inventory, and the inventory result shows a custom dialog offering buy, restore or cancel. The
 * callbacks share helper, subscriptionItem, subscribed and billingToken, and a null helper is how
 * they detect that disposal happened mid-flow. The purchase itself and the token restore are
 * handed to the host activity through BuyInterface.
 */
package jp.co.telvezo.unlimitedcontents.fragment.billing;

import android.animation.Animator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.billing.BillingConstants;
import jp.co.telvezo.unlimitedcontents.billing.Purchase;
import jp.co.telvezo.unlimitedcontents.billing.SkuDetails;
import jp.co.telvezo.unlimitedcontents.businesslogic.Authentication;
import jp.co.telvezo.unlimitedcontents.log.AppLog;

public class InAppBillingFragment extends Fragment {
	private final static String TAG = "InAppBillingFragment";
	/**
	 * Used together with OPEN_PAREN to cut a trailing parenthesized suffix from the item title.
	 * The half-width paren is checked first, and this one only when no half-width paren exists.
	 */
	private final static String FULLWIDTH_OPEN_PAREN  = "（";
	private final static String OPEN_PAREN  = "(";
	/**
	 * Container width captured in onCreateView and passed to the slide animator. It stays 0 until
	 * a view has been created.
	 */
	private int width = 0;

	private Button buyButton;
	// IAB
	jp.co.telvezo.unlimitedcontents.billing.BillingHelper helper;
	/**
	 * Set from the inventory query; restorePurchases refuses to run while this is false.
	 */
	boolean subscribed = false;
	/**
	 * Filled by the inventory callback before showBuyDialog runs, which dereferences it without a
	 * null check.
	 */
	jp.co.telvezo.unlimitedcontents.billing.SkuDetails subscriptionItem = null;
	/**
	 * Both listeners are built once per fragment and reused by every setup and consume call.
	 */
	jp.co.telvezo.unlimitedcontents.billing.ConsumeFinishedListener consumeListener = new ConsumeFinishedHandler(this);
	jp.co.telvezo.unlimitedcontents.billing.InventoryFinishedListener inventoryListener = new InventoryFinishedHandler(this);

	BuyInterface buyListener;
	/**
	 * Token of the existing purchase found in inventory; it stays null when none was found.
	 */
	String billingToken;
	/**
	 * The buy dialog; each of its three button listeners dismisses it before acting.
	 */
	Dialog dialog;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host must implement BuyInterface; otherwise the cast failure is rethrown with a
			// clearer message.
			buyListener = (BuyInterface) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement BuyInterface");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
		// Falls back to the framework animator when the helper returns null for this transition.
		Animator anim = jp.co.telvezo.unlimitedcontents.util.AppUtils.createSlideAnimator(getView(), width, transit, enter, nextAnim);
		if (anim == null) {
			anim = super.onCreateAnimator(transit, enter, nextAnim);
		}
		return anim;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		final View view = inflater.inflate(R.layout.in_app_billing, container, false);
		buyButton = (Button)view.findViewById(R.id.in_app_billing_button);
		buyButton.setOnClickListener(new BuyButtonListener(this));

		// Relies on a non-null container; the width only drives the slide animation.
		width = container.getWidth();

		// 背景色変更
		view.setBackgroundColor(getResources().getColor(R.color.setting_menu_background_color));
		return view;
	}

	/** 購入ボタン押下時の処理 */
	private static class BuyButtonListener implements View.OnClickListener {
		final InAppBillingFragment fragment;
		BuyButtonListener(InAppBillingFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View view) {
			// When this check is true, a warning is shown first. OK still continues into the
			// purchase flow, and "no thank you" simply closes the dialog.
			if (Authentication.needsLogin()) {
				// 購入済みライセンスがある旨を表示
				AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
				builder
				.setMessage(R.string.has_purchased_license)
				.setTitle(R.string.error_id_has_purchased_license)
				.setNegativeButton(R.string.no_thank_you, null)
				.setPositiveButton(R.string.ok, new PurchasedOkListener(this))
				.create();
				builder.show();
				return;
			}

			// Without that warning the flow starts directly.
			fragment.startPurchaseFlow();
		}

		/** 購入済みOK押下時の処理 */
		private static class PurchasedOkListener implements DialogInterface.OnClickListener {
			final BuyButtonListener buyButtonListener;
			PurchasedOkListener(BuyButtonListener buyButtonListener) {
				this.buyButtonListener = buyButtonListener;
			}
			@Override
			public void onClick(DialogInterface dialog, int which) {
				buyButtonListener.fragment.startPurchaseFlow();
			}
		}
	}

	/**
	 * Reads the terms flag from preferences named after the package. It defaults to false, so the
	 * agreement dialog appears until the user agrees once.
	 */
	final void startPurchaseFlow() {
		// 利用規約同意済みかチェックし未同意の場合、同意を促す
		SharedPreferences pref = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
		boolean agreementTerms = pref.getBoolean("PREFS_KEY_TERMS_AGREEMENT", false);

		// Declining does nothing. The neutral button only asks the host to show the terms, so the
		// user must tap buy again afterwards. Agreeing stores the flag and continues to setup.
		if (!agreementTerms) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder
			.setMessage(R.string.do_you_agree_with_me_question)
			.setNegativeButton(R.string.i_do_not_agrre_with_you, null)
			.setNeutralButton(R.string.display_terms_of_service, new TermsViewListener(this))
			.setPositiveButton(R.string.i_agrre_with_you, new TermsAgreeListener(this)) //同意するボタンで課金画面へ
			.create();
			builder.show();
		} else {
			startSetup();
		}
	}

	private static class TermsViewListener implements DialogInterface.OnClickListener {
		final InAppBillingFragment fragment;
		TermsViewListener(InAppBillingFragment fragment) {
			this.fragment = fragment;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// 利用規約の表示を依頼
			if (fragment.buyListener != null) {
				// The purchase flow is not resumed from here.
				fragment.buyListener.onTermsAgreedRequested();
			}
		}
	}

	private static class TermsAgreeListener implements DialogInterface.OnClickListener {
		final InAppBillingFragment fragment;
		TermsAgreeListener(InAppBillingFragment fragment) {
			this.fragment = fragment;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// 利用規約同意フラグを保持する
			fragment.getActivity().getSharedPreferences(
					fragment.getActivity().getPackageName(), Context.MODE_PRIVATE).edit()
				.putBoolean("PREFS_KEY_TERMS_AGREEMENT", true)
				.commit();

			fragment.startSetup();
		}
	}

	/**
	 * Each call builds a fresh helper and starts asynchronous setup. The outcome arrives in
	 * SetupFinishedHandler.
	 */
	final void startSetup() {
		AppLog.info(TAG, "IabHelper starting setup.");
		helper = new jp.co.telvezo.unlimitedcontents.billing.BillingHelper(getActivity(), "YOUR_BASE64_ENCODED_PUBLIC_KEY");

		helper.startSetup(new SetupFinishedHandler(this));
	}

	private static class SetupFinishedHandler implements jp.co.telvezo.unlimitedcontents.billing.SetupFinishedListener {
		final InAppBillingFragment fragment;
		SetupFinishedHandler(InAppBillingFragment fragment) {
			this.fragment = fragment;
		}
		@Override
		public void onSetupFinished(jp.co.telvezo.unlimitedcontents.billing.BillingResult result) {
			AppLog.info(TAG, "IabHelper setup finished.");
			// On setup failure the user sees a connection error and the flow ends; no inventory
			// query is made.
			if (!result.isSuccess()) {
				// セットアップに失敗し、定期購入処理できない場合
				AppLog.warning(TAG, "Problem setting up in-app billing:" + result);
				fragment.showMessageDialog(R.string.error_id_googleplay_connect_failed, R.string.googleplay_connect_failed);
				return;
			}

			// Have we been disposed of in the meantime? If so, quit.
			if (fragment.helper == null) {
				// 途中で破棄された場合、処理中断
				fragment.showMessageDialog(R.string.error_id_googleplay_connect_failed, R.string.googleplay_connect_failed);
				return;
			}

			// IAB is fully set up. Now, let's get an inventory of stuff we own.
			AppLog.info(TAG, "Setup successful. Querying inventory.");
			ArrayList<String> additionalSkuList = new ArrayList<String>();

			// Only the single purchasable SKU is requested, and the result goes to the shared
			// inventoryListener.
			additionalSkuList.add(BillingConstants.purchasedSku);
			fragment.helper.queryInventoryAsync(true, additionalSkuList, fragment.inventoryListener);
		}
	}

	// Listener that's called when we finish querying the items and subscriptions we own
	private static class InventoryFinishedHandler implements jp.co.telvezo.unlimitedcontents.billing.InventoryFinishedListener {
		final InAppBillingFragment fragment;
		InventoryFinishedHandler(InAppBillingFragment fragment) {
			this.fragment = fragment;
		}
		@Override
		public void onInventoryFinished(jp.co.telvezo.unlimitedcontents.billing.BillingResult result, jp.co.telvezo.unlimitedcontents.billing.ContentStore inventory) {
			AppLog.info(TAG, "Query inventory finished.");

			// The disposal check runs before the result check, so a disposed helper reports an
			// error even on success.
			if (fragment.helper == null) {
				fragment.showMessageDialog(R.string.error_id_fetch_subscription_item_info_failed, R.string.fetch_subscription_item_info_failed);
				return;
			}

			if (result.isFailure()) {
				AppLog.warning(TAG, "Failed to query inventory: " + result);
				fragment.showMessageDialog(R.string.error_id_fetch_subscription_item_info_failed, R.string.fetch_subscription_item_info_failed);
				return;
			}

			AppLog.info(TAG, "Query inventory was successful.");

			// SKUの詳細取得
			if (!BillingConstants.testMode) {
				fragment.subscriptionItem = inventory.getContent(BillingConstants.purchasedSku);
				if (fragment.subscriptionItem == null) {
					fragment.showMessageDialog(R.string.error_id_fetch_subscription_item_info_failed, R.string.fetch_subscription_item_info_failed);
					return;
				}
			} else {
				fragment.subscriptionItem = new SkuDetails("TEST_ITEM", "TEST_ITEM_DESCRIPTION", "500");
			}

			// 前回の定期購入を復元する為に取得
			Purchase subscription = inventory.getSection(BillingConstants.purchasedSku);
			fragment.subscribed = (subscription != null);
			AppLog.info(TAG, "User " + (fragment.subscribed ? "HAS" : "DOES NOT HAVE") + " mSubscribed.");
			if (fragment.subscribed) {
				AppLog.info(TAG, "origin json=" + subscription.getOriginalJson());

				// The consumption runs asynchronously and the dialog does not wait for it.
				// subscribed and billingToken remain set for this session either way.
				if (BillingConstants.testMode) {
					// テストモードの場合は毎回消費済みにする
					fragment.helper.consumeAsync(inventory.getSection(BillingConstants.purchasedSku), fragment.consumeListener);
				}

				// トークン情報を記憶
				fragment.billingToken = subscription.getToken();
			}

			AppLog.info(TAG, "Initial inventory query finished; enabling main UI.");

			// ポップアップで定期購入画面を表示
			fragment.showBuyDialog();
		}
	}

	// Callback for when a consumption is finished
	private static class ConsumeFinishedHandler implements jp.co.telvezo.unlimitedcontents.billing.ConsumeFinishedListener {
		final InAppBillingFragment fragment;
		ConsumeFinishedHandler(InAppBillingFragment fragment) {
			this.fragment = fragment;
		}
		@Override
		public void onConsumeFinished(Purchase purchase, jp.co.telvezo.unlimitedcontents.billing.BillingResult result) {
			AppLog.info(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

			// if we were disposed of in the meantime, quit.
			if (fragment.helper == null) return;
			if (result.isSuccess()) {
				AppLog.info(TAG, "Consumption successful. Provisioning.");
				// 消化済みにする処理、特に別処理を行わない
			}
			else {
				AppLog.warning(TAG, "Error while consuming: " + result);
			}
			AppLog.info(TAG, "End consumption flow.");
		}
	}

	private static class RestoreClickListener implements View.OnClickListener {
		final InAppBillingFragment fragment;
		RestoreClickListener(InAppBillingFragment fragment) {
			this.fragment = fragment;
		}
		@Override
		public void onClick(View v) {
			// The dialog is dismissed first, and restorePurchases may then open an error dialog of
			// its own.
			fragment.dialog.dismiss();
			fragment.restorePurchases();
		}
	}

	private static class BuyClickListener implements View.OnClickListener {
		final InAppBillingFragment fragment;
		BuyClickListener(InAppBillingFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			fragment.dialog.dismiss();
			fragment.launchPurchase();
		}
	}

	private static class NegativeClickListener implements View.OnClickListener {
		final InAppBillingFragment fragment;
		NegativeClickListener(InAppBillingFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			fragment.dialog.dismiss();
			// Cancelling releases the helper, so a later buy tap runs setup again from scratch.
			fragment.disposeHelper();
		}
	}

	/** 定期購入画面表示 */
	final void showBuyDialog() {
		dialog = new Dialog(getActivity());
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.setContentView(R.layout.dialog_custom_buy_account);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		TextView itemTextView = (TextView)dialog.findViewById(R.id.purchase_dialog_item_textView);
		String title = subscriptionItem.getTitle();
		if (title.lastIndexOf(OPEN_PAREN) != -1) {
			title = title.replace(title.substring(title.lastIndexOf(OPEN_PAREN)), "");
		} else if (title.lastIndexOf(FULLWIDTH_OPEN_PAREN) != -1) {
			title = title.replace(title.substring(title.lastIndexOf(FULLWIDTH_OPEN_PAREN)), "");
		}
		// Shown as the price, two spaces, then the trimmed title.
		itemTextView.setText(subscriptionItem.getPrice() + "  " + title);
		TextView descTextView = (TextView)dialog.findViewById(R.id.purchase_dialog_message_textView);
		descTextView.setText(subscriptionItem.getDescription());
		Button button = (Button)dialog.findViewById(R.id.positive_button);
		button.setOnClickListener(new BuyClickListener(this));
		Button button2 = (Button)dialog.findViewById(R.id.negative_button);
		button2.setOnClickListener(new NegativeClickListener(this));
		Button button3 = (Button)dialog.findViewById(R.id.restore_button);
		button3.setOnClickListener(new RestoreClickListener(this));

		dialog.show();
	}

	final void launchPurchase() {
		// Hands the live helper to the host. It is not disposed here, so the host can keep using
		// it for the purchase.
		buyListener.onPurchaseRequested(helper, BillingConstants.purchasedSku, BillingConstants.purchaseType);
	}

	final void restorePurchases() {
		// Without a purchase found during the inventory query there is nothing to restore, so an
		// error is shown and the helper is kept.
		if (!subscribed) {
			// 定期購入をされていない場合、エラー画面を表示する
			AppLog.error(TAG, "restore !mSubscribed");
			showMessageDialog(R.string.error_id_no_subscription_purchase, R.string.no_subscription_purchase);
			return;
		}

		// 前回の定期購入のトークンを渡す
		buyListener.onPurchaseTokenRestored(billingToken);
		if (helper != null) {
			helper.dispose();
			helper = null;
		}
	}

	/**
	 * Safe to call repeatedly. Setting the field to null is what pending callbacks check.
	 */
	final void disposeHelper() {
		if (helper != null) {
			helper.dispose();
			helper = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppLog.info(TAG, "onDestroy");
		// Same release as disposeHelper, so callbacks arriving after destruction take their helper
		// == null branch.
		if (helper != null) {
			helper.dispose();
			helper = null;
		}
	}

	/**
	 * Takes title and message resource ids and shows a dialog whose OK button only closes it.
	 */
	void showMessageDialog(int titleId, int messageId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder
		.setTitle(titleId)
		.setMessage(messageId)
		.setNeutralButton("OK", null);
		builder.create().show();
	}
}

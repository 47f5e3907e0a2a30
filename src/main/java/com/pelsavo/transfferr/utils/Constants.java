/*
 * Collects shared string constants: the server base address, the relative paths of server
 * endpoints, and a set of field-name strings. All are public static, so any class reads them as
 * Constants.X without an instance. Endpoint paths carry no leading slash, while the base address
 * ends with one.
 */
package com.pelsavo.transfferr.utils;

public class Constants {

	/**
	 * This field is not final, so any code may reassign it, and every later read anywhere sees the
	 * new address.
	 */
	public static String MainUrl="https://server.example/";

	/**
	 * Most endpoint paths sit under the Android/ prefix. The Help_Support/, Weekly/ and Home/
	 * groups follow further down.
	 */
	public static String AndroidData="Android/AndroidData";
	public static String BalanceTransfer="Android/BalanceTransfer";
	/**
	 * Only some of the paths are final. The non-final ones are ordinary static fields, so a write
	 * from any class changes them for all readers.
	 */
	public static final String BalanceTransferHistory="Android/BalanceTransferHistory";
	public static final String BalanceReceiveHistory="Android/BalanceReceiveHistory";
	public static final String GetPaytmCode="Android/GetPaytmCode";
	public static String WalletWithdrawal="Android/WalletWithdrawal";
	public static final String AddBonus="Android/AddBonus";
	public static String GetAppName="Android/GetAppName";
	public static String authentication="Android/authentication";
	public static String GetWhatsApp="Android/GetWhatsApp";
	public static String GetVideo="Android/GetVideo";
	public static String UnderJoining="Android/UnderJoining";
	public static String SavePaytmCode="Android/SavePaytmCode";
	public static String register="Android/register";
	public static String Recharge="Android/Recharge";
	public static final String getUserBalance="Android/getUserBalance";
	public static final String RechargeHistoryData="Android/RechargeHistoryData";
	public static String userNotification="Android/userNotification";
	public static String withdrawalBalance="Android/withdrawalBalance";
	public static String withdrawalData="Android/withdrawalData";
	public static String ArrayImage="Android/ArrayImage";
	public static String Help="Q";
	public static String HelpAdd="Help_Support/add";
	public static String HelpHostory="Help_Support/report";
	public static String Replay="A";
	public static String NiceWork="Weekly/NiceWork";
	public static String PendingWorkTask="Weekly/PendingWorkTask";
	public static String SubmitNewHelp="Home/AddFeedback";
	public static String helpList="Home/FeedbackList";
	/**
	 * Field-name strings start here. Almost every value equals its constant's own name, so the
	 * identifier shows the exact text.
	 */
	public static String status="status";
	public static String message="message";
	public static String name="name";
	public static String u_id="u_id";
	public static String description="description";
	public static String date="date";
	public static String apr_amount="apr_amount";
	public static String flag="flag";
	public static String amount="amount";
	public static String operator_name="operator_name";
	public static String mob_imei="mob_imei";
	public static String mob_imei2="mob_imei2";
	public static String id="id";
	public static String block_status="block_status";
	public static String balance="balance";
	public static String bonus="bonus";
	public static String wallet="wallet";
	public static String transfer="transfer";
	public static String referral="referral";
	public static String receive="receive";
	public static String recharge="recharge";

	public static String img_show_flag="img_show_flag";
	public static String mobile_no="mobile_no";
	public static String code="code";
	public static String url="url";
	public static String main_balance="main_balance";
	public static String wallet_name="wallet_name";
	public static String gcm_id="gcm_id";
	/**
	 * Unlike the other names, this value ends with a slash, so it does not equal its constant's
	 * name.
	 */
	public static String paytm_code="paytm_code/";
	public static String task="task";
	public static String msg="msg";
	public static String unique_id="unique_id";
	public static String recharge_status="recharge_status";
	public static String data_text="data_text";
	public static String data="data";

	/**
	 * More field names follow the same pattern. Spellings such as refrell_code and
	 * applicationgmail are the exact text of the value.
	 */
	public static String application_name="application_name";
	public static String task_name="task_name";
	public static String user_unique_id="user_unique_id";
	public static String user_name="user_name";
	public static String package_name="package_name";
	public static String user_password="user_password";
	public static String refrell_code="refrell_code";
	public static String applicationgmail="applicationgmail";
	public static String mobile_number="mobile_number";
	public static String remark="remark";
	public static String max_click="max_click";
	public static String total_click="total_click";
	public static String total_impression="total_impression";
	public static String total_download="total_download";
	public static String user_count="user_count";
	public static String click="click";
	public static String impression="impression";
	public static String download="download";
	public static String earning="earning";
	public static String referral_earning="referral_earning";
	public static String version="version";
	public static String notification="notification";
	public static String app_name="app_name";


}

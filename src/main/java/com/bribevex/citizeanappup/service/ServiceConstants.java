/*
 * Compile-time constants for the app's service layer: three feature flags, a few plain key names,
 * a phone number, a date pattern and many endpoint paths. Endpoint values are relative paths;
 * those ending in "=" or "?" are prefixes to which the caller appends a query value, while the
 * others name a whole route. The two Google Maps formats are absolute URLs with %s slots meant for
 * String.format. Any class that implements or references the interface reads the fields directly,
 * with no instance or setup needed.
 */
package com.bribevex.citizeanappup.service;

public interface ServiceConstants {

	/**
	 * Interface fields are implicitly public static final, so these three flags are fixed at
	 * compile time and can't be switched at runtime. Because boolean and String constants are
	 * inlined where they are read, changing a value here needs every class that uses it to be
	 * rebuilt.
	 */
	public boolean isCertificateBypassed =true;
	public boolean isDebugLogsRequired = true;
	public boolean isVerificationRequired = false;
	/**
	 * Plain key names with no path segment, unlike the endpoint values further down.
	 */
	public final String DISH_ID="dish_id";
	public final String RATING="rating";
	public final String REVIEW = "review";
	public final String USER_ID="user_id";
	public final String PHONE="phone";
	public final String DIALED_PHONE_NUMBER="108";
	/**
	 * Prefix form: the login id is appended right after "LoginId=", so a value with reserved URL
	 * characters has to be URL-encoded by the caller first.
	 */
	public final static String GetValidLoginId="IsLoginIdAvailable?LoginId=";
	public final static String GetPersonalInfoMasterData ="GetPersonalInfoMasterData";
	public final static String GetHealthInfoMasterData="GetHealthInfoMasterData";
	public final static String GetInsuInfoMasterData="GetInsuranceCompanies";
	public final static String GetHospitalInfoMasterData = "GetHospitals";
	public final static String GetUserInfoMasterData="GetUserInfo?UserData=";
	public final static String GetRatingsUrl = "hc_feedback/get_unrated_orders";
	public final static String SaveFeedBack="SaveCallerFeedback?CaseData=";
	/**
	 * None of these paths begins with a slash. Routes under api/ and hc_ carry their own leading
	 * segment, while names such as GetHospitals are bare actions, so any base they are joined to
	 * must supply the separator.
	 */
	public final static String GetTrackDetails="api/citizen/GetTripDetails?IncidentID=";
	public final static String GetRideDetails="GetCallerIncidentsHistory?CallerContactNo=";
	public final static String GetChiefComplaints="api/Citizen/GetCallSubTypes?CallTypeID=";
	public static final String MyOrdersUrl = "hc_order/my_orders";
	public static final String MY_KITCHEN_URL = "hc_my_kitchen/get_menu";
	public static final String MY_KITCHEN_UPDATE_URL = "hc_my_kitchen/update_status";
	public static final String MySettlementUrl = "hc_settlement/my_settlement";
	/**
	 * The first %s is the typed input and the second is the API key, in that order;
	 * components=country:in limits suggestions to India. The input should be URL-encoded before
	 * formatting.
	 */
	public final static String GOOGLE_AUTO_COMPLETE_PLACES_API_FORMAT="https://maps.googleapis.com/maps/api/place/autocomplete/json?input=%s&sensor=true&key=%s&components=country:in";
	/**
	 * Geocoding lookup: the first %s is the address text and the second is the key, in the same
	 * order as the autocomplete format.
	 */
	public final static String GOOGLE_ADDRESS_DETAILS_API_FORMAT="https://maps.googleapis.com/maps/api/geocode/json?address=%s&sensor=true&key=%s";
	public final static String FEED_BACK_URL = "hc_feedback/add_feedback";
	public final static String UpdateAmbVehUrl="GetIncidentLatLongData?CaseId=";
	public final static String LogoutUrl="logout?JSonData=";
	/**
	 * Ends with a slash, so an id or sub-path goes directly after it.
	 */
	public static final String DishDetailsUrl = "hc_products/";
	public static final String SEARCH_URL = "hc_products/search";
	public static final String GET_NOTIFICATIONS_URL = "hc_user/get_notifications";
	public static final String CHANGE_DEFAULT_USER_ADDRESS_URL = "hc_address/make_address_default";
	public static final String DELETE_ADDRESS_URL = "hc_address/delete_address";
	/**
	 * SimpleDateFormat pattern with the month before the day and a 24-hour clock;
	 * CommonUtils.getDateFormatte produces the matching MM/dd/yyyy date half.
	 */
	public static final String SERVICE_DATE_FORMAT = "MM/dd/yyyy HH:mm:ss";
	public static final String INITIATE_PAYMENT_Url="hc_cart/initiate_payment";
	public static final String GET_PAYMENT_HASHES = "hc_cart/get_payu_card_related_hashes";
	public static final String PLACE_ORDER_Url = "hc_cart/place_order";
	public static final String PLACE_COD_ORDER_URL = "hc_cart/update_cod";
	public static final String UPDATE_RATING_URL = "hc_feedback/rate_order";
	public static final String GORB_REFERRAL_CONTENT = "hc_user/referral_details";
	public static final String ADDAddressUrl =  "hc_address/add_address";
	public static final String CheckOutDetailsUrl ="hc_cart/checkout";
	public static final String ChooseAddressDetailsUrl ="hc_address/get_user_addresses";
	public static final String UPDATE_ADDRESS_URL = "hc_address/update_address";
	public static final String UPDATE_PAYMENT_URL = "hc_cart/payment_update_by_client";
	public static final String REFERRAL_CODE_URL = "hc_cart/get_referral_codes";
	public static final String AcknowledgementServiceURL="GetAcknowledgeData?CaseId=";
	public static final String ApplyCouponUrl="notifications/validate";
	public static final String UserLoginServiceURl="ValidateLogin?JSonData=";
	public static final String VehiclesServiceURl="GetVehicles?JsonData=";
	public static final String ReqAmbUrl="AssignVehicle?VehicleDataNew";
	public static final String RelationsServiceURL="GetRelation?UserId=";
	/**
	 * Ends in "?" without a parameter name, so the caller supplies the whole query string, names
	 * included.
	 */
	public static final String UserRegisterUrl="AddUser?";
	public static final String ManualNotificationUrl="notifications/retrieve";

	public static final String UserLoginUrl="api/Login/LoginUser";
	public static final String UserProfileUrl ="api/Login/UpdateUser";
	public static final String RegisterDeviceTokenUrl="hc_push_notifications/registerdevicetoken";
	public static final String ChnagePasswordUrl="api/Login/ChangePassword";
	public static final String FindAccountByPhoneUrl = "hc_user/find_account";
	public static final String UPDATE_CHEF_AVAILABILITY_URL = "hc_user/hc_update_chef_availability";
	public static final String CHEF_AVAILABILITY_URL = "hc_user/hc_get_chef_availability";
	public static final String BECOME_A_CHEF_REGISTRATION = "hc_user/become_a_chef_registration";
	public static final String BECOME_A_CHEF_STATUS_URL = "hc_user/become_a_chef_status";
	public static final String GORB_ABOUT_US_TNC_PRIVACY_CONTENT = "hc_site";
	public static final String GET_DISH_INDIVIDUAL_URL = "hc_products/getdish";
	public static final String GET_SLOTS_URL = "hc_cart/getslots";
	public static final String USER_DISH_RATING = "hc_products/dish_rating_review";
	public static final String ChefDetailsUrl = "hc_user/get_chef_details";
	public static final String IS_MOBILE_VERIFIED = "is_mobile_verified";
	public static final String ADD_FAV_CHEF = "hc_user/chef_favourite";
}

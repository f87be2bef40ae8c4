/*
 * Loads the caller's emergency cases from the server, lists them, and lets the user rate a case
 * whose feedback is still pending. onCreateView reads the language and mobile number from
 * preferences and starts EmergencyDetailsAsync. Its onPostExecute parses the reply with Gson and
 * installs a HistorytList adapter. Each row's click listener opens a dialog with five rows of five
 * rating cells, stored in the fragment's rating fields, and a submit button. Submit sends the
 * ratings through FeedbackAsync, which on success detaches and reattaches the fragment so the list
 * is fetched again. Shown text and titles are set only for Hindi, Gujarati or English; any other
 * value of lang_flag leaves them unset.
 */
package com.bribevex.citizeanappup;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view fields below are shared by all handlers in this class. The TextView and Button fields
 * are rebound from a freshly inflated feedback layout each time a pending row is clicked, so they
 * always point at the most recently opened dialog. onClick from View.OnClickListener has an empty
 * body.
 */
public class Emergencies extends Fragment implements View.OnClickListener {
	private ListView lv_incidents;
	UserDetails userDetails;
	LinearLayout ll_eme_type1, ll_eme_type2;
	RelativeLayout rideh;
	Context context;
	SharedPreferences sharedpreferences;
	AlertDialog.Builder alert;
	/**
	 * Rating cells and row labels of the current feedback dialog. They are assigned only inside
	 * the row click handler, so they are null until the first pending row is clicked.
	 */
	TextView done, ctwo, dthree, afour, afive, nodata, titleF, tv_feed_O, tv_feed_C, tv_feed_AS, tv_feed_AC,
			tv_feed_AR;
	TextView dtwo, dfour, dfive, pone, ptwo, pthree, pfour, pfive, aone, atwo, athree, cone, cfour, cfive, cthree;
	TextView one, two, three, four, five;
	Button feedback_submit;
	/**
	 * Ratings start at 0, meaning not chosen; each feedback dialog sets them back to 0 when it
	 * opens, and its handlers set them to 1–5.
	 */
	int driver, paramedic, ambilance;
	/**
	 * overall gates the submit button, which refuses to send while it is 0; clinic is sent under
	 * the key AnbyReachedInTime. Both are reset to 0 with the other ratings when a dialog opens.
	 */
	int clinic = 0, overall;
	/**
	 * The last dialog created by the row click handler. FeedbackAsync dismisses it, so it must be
	 * assigned before a submit result can arrive, which the order of the click handler ensures.
	 */
	AlertDialog dialog;

	/**
	 * Name of the preferences file; this class reads the keys LANGUAGE, user_mob and Mobile from
	 * it.
	 */
	public static final String MYPREFERENCES = "MyPrefs";
	EmergencyDetails emerDetails = new EmergencyDetails();
	/**
	 * Replaced by the parsed server list in EmergencyDetailsAsync.onPostExecute; the adapter holds
	 * that same list object.
	 */
	List<EmergencyDetails> newlist = new ArrayList<EmergencyDetails>();
	/**
	 * incidents keeps the raw CallerCasesData JSON string of the last successful fetch.
	 */
	String incidents = "", emergencyID = "", CallerCasesData = "";
	List<String> listIncidents;
	String lang_flag = "";
	/**
	 * Self reference that FeedbackAsync uses to detach and reattach this fragment.
	 */
	Emergencies emergencies;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View v = inflater.inflate(R.layout.emrgencies, container, false);
		this.emergencies = this;
		rideh = (RelativeLayout) v.findViewById(R.id.rideh);

		context = getContext();

		lv_incidents = (ListView) v.findViewById(R.id.lv_incidents);
		nodata = (TextView) v.findViewById(R.id.nodata);

		// LANGUAGE falls back to English only when the key is absent; a stored value is used as is
		// and compared case-insensitively everywhere.
		sharedpreferences = context.getSharedPreferences(MYPREFERENCES, Context.MODE_PRIVATE);
		if (sharedpreferences.contains("LANGUAGE")) {
			lang_flag = sharedpreferences.getString("LANGUAGE", null);
		} else {
			lang_flag = "English";
		}

		// The request is a GET with the JSON put straight into the query string; the third slot of
		// params is null, which tells doInBackground to send no body.
		try {
			JSONObject json = new JSONObject();
			// accumulate on a key not yet present stores the value like put; a missing user_mob is
			// sent as an empty string.
			json.accumulate("MobileNumber", sharedpreferences.getString("user_mob", ""));
			String[] params = { "GetCallerCases?jsonString=" + json.toString(),
					"GET", null };
			EmergencyDetailsAsync emergencyDetailsAsync = new EmergencyDetailsAsync(
					getActivity());
			// The task runs asynchronously; the list stays as inflated until onPostExecute fills
			// it on the main thread.
			emergencyDetailsAsync.execute(params);

			listIncidents = new ArrayList<>();
			listIncidents.add("Heart Attack");
			listIncidents.add("Accident");
			listIncidents.add("aaa");
			listIncidents.add("sss");
			listIncidents.add("ccc");
			listIncidents.add("bb");
			ArrayAdapter<EmergencyDetails> spinnerArrayAdapt = new ArrayAdapter<>(
					context, R.layout.spinneritem, newlist);
		} catch (JSONException ex) {

		}
		return v;
	}

	/**
	 * Starts the Feedback activity with no extras; emer2 does the same.
	 */
	public void emer1() {
		Intent in = new Intent(getActivity(), Feedback.class);
		startActivity(in);

	}

	public void emer2() {
		Intent in = new Intent(getActivity(), Feedback.class);
		startActivity(in);

	}

	/**
	 * The root view is made focusable in touch mode and given focus so that its key listener
	 * receives the back key.
	 */
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Back key returns to the dashboard
				if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
					// The new-task and clear-task flags make the dashboard the root of a fresh
					// task, so the activities behind it are removed. The mobile number comes from
					// the Mobile preference, or an empty string.
					Intent intent = new Intent(getContext(), DashBoardActivity.class);
					intent.putExtra("MobileNo", sharedpreferences.getString("Mobile",""));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(intent);
					// Returning true consumes the key down, so the default back handling does not
					// also run; other keys and actions return false and pass on.
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Runs after onCreateView, so lang_flag is already set here; for any other language the
	 * activity title is left unchanged.
	 */
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (lang_flag.equalsIgnoreCase("Hindi")) {
			getActivity().setTitle("आपात स्थिति");
		} else if (lang_flag.equalsIgnoreCase("Gujarati")) {
			getActivity().setTitle("કટોકટી");
		} else if (lang_flag.equalsIgnoreCase("English")) {
			getActivity().setTitle("FeedBack");
		}
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Fetches the caller's cases. params[0] is the service path, params[1] the HTTP method and
	 * params[2] either null or the first of optional key#value pairs. A progress dialog covers the
	 * request.
	 */
	public class EmergencyDetailsAsync extends
			AsyncTask<String, String, String> {

		/**
		 * Activity passed by the constructor; it shadows the fragment's context field inside this
		 * task.
		 */
		private Context context;
		private TaskResults mcallBack;
		ProgressDialog progressDialog;
		List<HashMap<String, String>> arg = new ArrayList<HashMap<String, String>>();

		public EmergencyDetailsAsync(Context context) {
			this.context = context;

		}

		@Override
		protected void onPreExecute() {
			// onPreExecute runs on the main thread before doInBackground. The dialog is shown even
			// when lang_flag matches none of the three languages, in which case it has no message.
			progressDialog = new ProgressDialog(context);
			if (lang_flag.equalsIgnoreCase("Hindi")) {
				progressDialog.setMessage("कृपया प्रतीक्षा करें");
			} else if (lang_flag.equalsIgnoreCase("Gujarati")) {
				progressDialog.setMessage("મહેરબાની કરી રાહ જુવો");
			} else if (lang_flag.equalsIgnoreCase("English")) {
				progressDialog.setMessage("Please Wait");
			}
			progressDialog.show();

		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);

		}

		/**
		 * Holds the body built from the key#value parameters; a new task instance starts with an
		 * empty object.
		 */
		JSONObject jsonObject = new JSONObject();

		@Override
		protected String doInBackground(String... params) {

			Log.e("elsepart", params[0] + "");
			JsonParser jsonParser = new JsonParser();

			String response = "";
			// A null third parameter means no body; onCreateView always takes this path.
			if (params[2] == null) {
				Log.e("elsepart", params[1] + "");
				response = jsonParser.makeServiceCall(params[0], params[1],
						null);

			} else {
				Log.e("elsepart", params.length + "");
				// Extra parameters are "key#value" pairs
				for (int i = 2; i < params.length; i++) {

					String obj = params[i];
					// Example: "\"Name\"#Ravi" splits into the key with quotes and "Ravi"; the
					// quotes are stripped and Name=Ravi is stored. A pair with no # gives one
					// element, so obja[1] throws, the exception is logged and the pair skipped.
					// "a#b#c" stores only b under a.
					String[] obja = obj.split("#");
					try {
						if (obja[0].startsWith("\""))
							obja[0] = obja[0].substring(1);
						if (obja[0].endsWith("\""))
							obja[0] = obja[0].substring(0,
									obja[0].length() - 1);
						Log.e("Key", obja[0] + "");
						jsonObject.put(obja[0], obja[1]);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				Log.e("list", jsonObject + "");
				response = jsonParser.makeServiceCall(params[0], params[1],
						jsonObject);

			}
			Log.e("response", response + "");

			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			// Dismissed first so the progress dialog closes whatever the parsing outcome.
			progressDialog.dismiss();
			Log.e("response111111111", result + "");
			// The expected shape is Status, Message and Data at the top level, with Data holding
			// CallerCasesData, a JSON array of cases. Both are read as strings and parsed again. A
			// JSONException, including one from an empty response, shows the no-data text.
			try {
				JSONObject json = new JSONObject(result);
				// getString throws JSONException for a missing key, so Status and Message must be
				// present or control goes to the catch below.
				String Status = json.getString("Status");
				String Message = json.getString("Message");
				String Data = json.getString("Data");
				JSONObject jsonData = new JSONObject(Data);
				incidents = jsonData.getString("CallerCasesData");

				Gson gson = new Gson();
				// The anonymous TypeToken subclass keeps the generic list type for Gson, which
				// maps each array element onto an EmergencyDetails by field name. The result
				// replaces the newlist field.
				newlist = gson.fromJson(incidents,
						new TypeToken<List<EmergencyDetails>>() {
						}.getType());

				Log.e("newlist", "" + newlist);

				// Comparing the size as the string "0" is the same test as size() == 0; an empty
				// list gets both the toast and the no-data text below.
				String array_size = newlist.size() + "";

				if (array_size.equalsIgnoreCase("0")) {
					if (lang_flag.equalsIgnoreCase("Hindi")) {
						Util.showToast(context, "अभी तक कोई आपातकालीन मामले नहीं हैं");
					} else if (lang_flag.equalsIgnoreCase("Gujarati")) {
						Util.showToast(context, "ત્યાં કોઈ કટોકટીના કેસો હજુ સુધી નથી");
					} else if (lang_flag.equalsIgnoreCase("English")) {
						Util.showToast(context,
								"There are no Emergency cases yet");
					}

				}
				if (newlist.size() > 0) {
					nodata.setVisibility(View.GONE);
					lv_incidents.setVisibility(View.VISIBLE);
					// A new adapter is built for each fetch, wrapping the list just parsed.
					lv_incidents.setAdapter(new HistorytList(getActivity(),
							newlist));
				} else {
					lv_incidents.setVisibility(View.GONE);
					nodata.setVisibility(View.VISIBLE);
				}

			} catch (JSONException ex) {
				// A malformed or incomplete reply shows the no-data text and hides the list.
				lv_incidents.setVisibility(View.GONE);
				nodata.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * Row adapter over the fetched cases. It keeps the very list object it is given, so positions
	 * match newlist. Each row stores in view tags the values the click handler later reads back.
	 */
	public class HistorytList extends BaseAdapter {

		private List<EmergencyDetails> mdata;
		private LayoutInflater mInflater;

		public HistorytList(Context context, List<EmergencyDetails> mdataList) {
			mInflater = LayoutInflater.from(context);
			mdata = mdataList;
		}

		@Override
		public int getCount() {
			return mdata.size();
		}

		@Override
		public Object getItem(int position) {
			return mdata.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The item id is the position; no stable id comes from the data.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			// A recycled row already carries its ViewHolder in its tag; only a new row is inflated
			// and has its child views looked up.
			if (convertView == null) {
				convertView = mInflater
						.inflate(R.layout.history_items, null);
				holder = new ViewHolder();
				holder.pat_name = (TextView) convertView
						.findViewById(R.id.pat_name);
				holder.s_time = (TextView) convertView
						.findViewById(R.id.s_time);
				holder.e_time = (TextView) convertView
						.findViewById(R.id.e_time);
				holder.s_loc = (TextView) convertView
						.findViewById(R.id.s_loc);
				holder.e_loc = (TextView) convertView
						.findViewById(R.id.e_loc);
				holder.progress = (TextView) convertView
						.findViewById(R.id.progress);
				holder.case_det = (TextView) convertView
						.findViewById(R.id.case_det);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// list is the single case shown at this position, not a list.
			EmergencyDetails list = mdata.get(position);

			boolean isValid;

			// Times default to N/A and are replaced only when Util.isEmptyString returns false for
			// the value.
			String s_time = "N/A", e_time = "N/A";

			isValid = Util.isEmptyString(list.getVehicleAssignedTime());
			if (!isValid) {
				s_time = list.getVehicleAssignedTime();
			}
			isValid = Util.isEmptyString(list.getVehicleAssignedTime());
			if (!isValid) {
				e_time = list.getVehicleAssignedTime();
			}

			if (lang_flag.equalsIgnoreCase("Hindi")) {
				holder.pat_name.setText("गाडी नंबर: " + list.getAmbyNumber()
						+ "\nसंपर्क संख्या: " + list.getEMTNumber());

			} else if (lang_flag.equalsIgnoreCase("Gujarati")) {
				holder.pat_name.setText("વાહન સંખ્યા" + list.getAmbyNumber()
						+ "\nસંપર્ક નંબર: " + list.getEMTNumber());
			} else if (lang_flag.equalsIgnoreCase("English")) {
				holder.pat_name.setText("Vehicle Number: " + list.getAmbyNumber()
						+ "\nContact Number: " + list.getEMTNumber());
			}

			// These tags carry the raw values that the click handler reads back from the clicked
			// row view: case id on pat_name, EMT number on s_time, vehicle number on e_time.
			holder.pat_name.setTag(list.getCaseId());
			holder.s_time.setText(s_time);
			holder.s_time.setTag(list.getEMTNumber());
			holder.e_time.setText(e_time);
			holder.e_time.setTag(list.getAmbyNumber());
			holder.s_loc.setText(list.getIncidentlocation() + "");
			holder.e_loc.setText(list.getHospitalName() + "");

			// progress tag: 0 = feedback pending, 1 = feedback completed
			String flag = list.getFeedbackStatus();
			if (flag.equalsIgnoreCase("0")) {
				if (lang_flag.equalsIgnoreCase("Hindi")) {
					holder.progress.setText("प्रतिक्रिया लंबित है");
				} else if (lang_flag.equalsIgnoreCase("Gujarati")) {
					holder.progress.setText("પપ્રતિસાદ બાકી");
				} else if (lang_flag.equalsIgnoreCase("English")) {
					holder.progress.setText("Feedback Pending");
				}
				holder.progress.setTag(0);
				// Pending feedback is drawn in the colorVodacom colour resource; completed
				// feedback in black.
				holder.progress.setTextColor(getResources().getColor(
						R.color.colorVodacom));
			} else if (list.getFeedbackStatus().equalsIgnoreCase("1")) {

				if (lang_flag.equalsIgnoreCase("Hindi")) {
					holder.progress.setText("प्रतिक्रिया पूरी हुई");
				} else if (lang_flag.equalsIgnoreCase("Gujarati")) {
					holder.progress.setText("પ્રતિસાદ પૂર્ણ");
				} else if (lang_flag.equalsIgnoreCase("English")) {
					holder.progress.setText("Feedback Completed");
				}

				holder.progress.setTag(1);
				holder.progress.setTextColor(getResources().getColor(
						R.color.black));
			}

			// The case line shows id, emergency type and the vehicle assigned time, labelled per
			// language.
			if (lang_flag.equalsIgnoreCase("Hindi")) {
				holder.case_det.setText("   ID: " + list.getCaseId()
						+ "     आपातकालीन: " + list.getEmergencyType()
						+ "\n    तारीख: " + list.getVehicleAssignedTime());
			} else if (lang_flag.equalsIgnoreCase("Gujarati")) {
				holder.case_det.setText("   ID: " + list.getCaseId()
						+ "     કટોકટી: " + list.getEmergencyType()
						+ "\n    તારીખ: " + list.getVehicleAssignedTime());
			} else if (lang_flag.equalsIgnoreCase("English")) {
				holder.case_det.setText("   ID: " + list.getCaseId()
						+ "     Emergency: " + list.getEmergencyType()
						+ "\n    Date: " + list.getVehicleAssignedTime());
			}

			// Every getView call replaces the ListView's single item listener. All copies behave
			// the same, because the handler reads its data from the clicked view's tags, not from
			// this row's captured values.
			lv_incidents
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(
								AdapterView<?> parent,
								final View view, int position, long id) {

							// Connectivity is checked before opening the dialog, and checked again
							// at submit because the dialog can stay open for a while.
							if (Util.checkConnection(getActivity()))

							{
								// Lookups in the clicked row; the final locals are captured by the
								// submit listener below.
								final TextView predata = (TextView) view
										.findViewById(R.id.pat_name);
								final TextView progressView = (TextView) view
										.findViewById(R.id.progress);

								final TextView EMTNum = (TextView) view
										.findViewById(R.id.s_time);
								final TextView VEHNum = (TextView) view
										.findViewById(R.id.e_time);

								if (progressView.getTag().equals(0)) {
									// Resetting overall to 0 keeps submit blocked until the user
									// picks an overall rating in this dialog.
									driver = paramedic = ambilance = clinic = overall = 0;
									// A fresh layout is inflated for each dialog, and the fields
									// below are rebound to its cells, so older dialogs' views are
									// no longer referenced.
									final View promptsView = getActivity()
											.getLayoutInflater().inflate(
													R.layout.feedback_alert, null);
									feedback_submit = (Button) promptsView
											.findViewById(R.id.feedback_submit);

									one = (TextView) promptsView
											.findViewById(R.id.one);
									two = (TextView) promptsView
											.findViewById(R.id.two);
									three = (TextView) promptsView
											.findViewById(R.id.three);
									four = (TextView) promptsView
											.findViewById(R.id.four);
									five = (TextView) promptsView
											.findViewById(R.id.five);

									done = (TextView) promptsView
											.findViewById(R.id.done);
									dtwo = (TextView) promptsView
											.findViewById(R.id.dtwo);
									dthree = (TextView) promptsView
											.findViewById(R.id.dthree);
									dfour = (TextView) promptsView
											.findViewById(R.id.dfour);
									dfive = (TextView) promptsView
											.findViewById(R.id.dfive);

									pone = (TextView) promptsView
											.findViewById(R.id.pone);
									ptwo = (TextView) promptsView
											.findViewById(R.id.ptwo);
									pthree = (TextView) promptsView
											.findViewById(R.id.pthree);
									pfour = (TextView) promptsView
											.findViewById(R.id.pfour);
									pfive = (TextView) promptsView
											.findViewById(R.id.pfive);

									aone = (TextView) promptsView
											.findViewById(R.id.aone);
									atwo = (TextView) promptsView
											.findViewById(R.id.atwo);
									athree = (TextView) promptsView
											.findViewById(R.id.athree);
									afour = (TextView) promptsView
											.findViewById(R.id.afour);
									afive = (TextView) promptsView
											.findViewById(R.id.afive);

									cone = (TextView) promptsView
											.findViewById(R.id.cone);
									ctwo = (TextView) promptsView
											.findViewById(R.id.ctwo);
									cthree = (TextView) promptsView
											.findViewById(R.id.cthree);
									cfour = (TextView) promptsView
											.findViewById(R.id.cfour);
									cfive = (TextView) promptsView
											.findViewById(R.id.cfive);
									tv_feed_O = (TextView) promptsView
											.findViewById(R.id.tv_feed_O);
									tv_feed_C = (TextView) promptsView
											.findViewById(R.id.tv_feed_C);
									tv_feed_AS = (TextView) promptsView
											.findViewById(R.id.tv_feed_AS);
									tv_feed_AC = (TextView) promptsView
											.findViewById(R.id.tv_feed_AC);
									tv_feed_AR = (TextView) promptsView
											.findViewById(R.id.tv_feed_AR);

									// Only overall must be chosen. The other four ratings may
									// still be 0 and are then sent as 0.
									feedback_submit
											.setOnClickListener(new View.OnClickListener() {

												@Override
												public void onClick(
														View arg0) {
													if (overall != 0) {
														JSONObject json = new JSONObject();
														try {
															// Example: driver 4, paramedic 5, clinic 2,
															// ambilance 3 give EROPerformance 4, EMTBehaviour 5,
															// AnbyReachedInTime 2, VehicleCondition 3, along
															// with CaseId, VehicleNumber and VehicleContact
															// taken from the row tags. overall is checked before
															// sending but is not put in this object.
															json.accumulate(
																	"CaseId",
																	predata.getTag());
															json.accumulate(
																	"VehicleNumber",
																	VEHNum.getTag());
															json.accumulate(
																	"VehicleContact",
																	EMTNum.getTag());
															json.accumulate(
																	"EROPerformance",
																	driver);
															json.accumulate(
																	"EMTBehaviour",
																	paramedic);
															json.accumulate(
																	"AnbyReachedInTime",
																	clinic);
															json.accumulate(
																	"VehicleCondition",
																	ambilance);

															Log.e("json",
																	json.toString());

															// Like the case fetch, this is a GET with the JSON
															// in the query string and a null third parameter, so
															// no body is sent.
															String url = "SaveCallerFeedback?jsonString="
																	+ json.toString();

															String[] params = {
																	url,
																	"GET",
																	null };
															Boolean checkConnection = Util
																	.checkConnection(getActivity());
															if (checkConnection) {
																// A new task is created for each submit because an
																// AsyncTask instance can be executed only once.
																new FeedbackAsync(
																		getActivity()).execute(params);
															} else {
																if (lang_flag
																		.equalsIgnoreCase("Hindi")) {
																	Util.showToast(
																			context,
																			"कृपया अपने इंटरनेट कनेक्शन की जाँच करें");
																} else if (lang_flag
																		.equalsIgnoreCase("Gujarati")) {
																	Util.showToast(
																			context,
																			"કૃપા કરીને તમારું ઇન્ટરનેટ કનેક્શન તપાસો");
																} else if (lang_flag
																		.equalsIgnoreCase("English")) {
																	Util.showToast(
																			context,
																			"Please check your Internet Connection");
																}
															}

														} catch (JSONException e) {
															// On a JSON error the stack trace is logged, nothing
															// is sent and the dialog stays open.
															e.printStackTrace();
														}
													} else {
														if (lang_flag
																.equalsIgnoreCase("Hindi")) {
															Util.showToast(
																	getActivity(),
																	"कृपया संपूर्ण प्रतिक्रिया दें");
														} else if (lang_flag
																.equalsIgnoreCase("Gujarati")) {
															Util.showToast(
																	getActivity(),
																	"કૃપા કરીને સંપૂર્ણ પ્રતિક્રિયા આપો");
														} else if (lang_flag
																.equalsIgnoreCase("English")) {
															Util.showToast(
																	getActivity(),
																	"Please give Overall Feedback");
														}
													}
												}
											});

									// Each overall cell sets overall to its number, gives itself
									// the selected drawable and puts the other four back to their
									// plain drawables, so exactly one cell looks chosen. Every
									// rating row follows this pattern.
									one.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											overall = 1;
											one.setBackgroundResource(R.drawable.oneo);
											two.setBackgroundResource(R.drawable.two);
											three.setBackgroundResource(R.drawable.three);
											four.setBackgroundResource(R.drawable.four);
											five.setBackgroundResource(R.drawable.five);
										}
									});

									two.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											overall = 2;
											two.setBackgroundResource(R.drawable.twoo);
											one.setBackgroundResource(R.drawable.one);
											three.setBackgroundResource(R.drawable.three);
											four.setBackgroundResource(R.drawable.four);
											five.setBackgroundResource(R.drawable.five);

										}
									});

									three.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											overall = 3;
											three.setBackgroundResource(R.drawable.threeo);
											one.setBackgroundResource(R.drawable.one);
											two.setBackgroundResource(R.drawable.two);
											four.setBackgroundResource(R.drawable.four);
											five.setBackgroundResource(R.drawable.five);

										}
									});

									four.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											overall = 4;
											four.setBackgroundResource(R.drawable.fouro);
											one.setBackgroundResource(R.drawable.one);
											two.setBackgroundResource(R.drawable.two);
											three.setBackgroundResource(R.drawable.three);
											five.setBackgroundResource(R.drawable.five);

										}
									});

									five.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											overall = 5;
											five.setBackgroundResource(R.drawable.fiveo);
											one.setBackgroundResource(R.drawable.one);
											two.setBackgroundResource(R.drawable.two);
											three.setBackgroundResource(R.drawable.three);
											four.setBackgroundResource(R.drawable.four);

										}
									});

									// DRIVER

									done.setOnClickListener(new View.OnClickListener() {
										// The driver, paramedic, ambulance and clinic rows use
										// f-prefixed drawables for the chosen cell and o-prefixed
										// ones for the rest, unlike the overall row.
										@Override
										public void onClick(View v) {
											driver = 1;
											done.setBackgroundResource(R.drawable.fone);
											dtwo.setBackgroundResource(R.drawable.otwo);
											dthree.setBackgroundResource(R.drawable.othree);
											dfour.setBackgroundResource(R.drawable.ofour);
											dfive.setBackgroundResource(R.drawable.ofive);
										}
									});

									dtwo.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											driver = 2;
											done.setBackgroundResource(R.drawable.oone);
											dtwo.setBackgroundResource(R.drawable.ftwo);
											dthree.setBackgroundResource(R.drawable.othree);
											dfour.setBackgroundResource(R.drawable.ofour);
											dfive.setBackgroundResource(R.drawable.ofive);

										}
									});

									dthree.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											driver = 3;
											done.setBackgroundResource(R.drawable.oone);
											dtwo.setBackgroundResource(R.drawable.otwo);
											dthree.setBackgroundResource(R.drawable.fthree);
											dfour.setBackgroundResource(R.drawable.ofour);
											dfive.setBackgroundResource(R.drawable.ofive);

										}
									});

									dfour.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											driver = 4;
											done.setBackgroundResource(R.drawable.oone);
											dtwo.setBackgroundResource(R.drawable.otwo);
											dthree.setBackgroundResource(R.drawable.othree);
											dfour.setBackgroundResource(R.drawable.ffour);
											dfive.setBackgroundResource(R.drawable.ofive);

										}
									});
									dfive.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											driver = 5;
											done.setBackgroundResource(R.drawable.oone);
											dtwo.setBackgroundResource(R.drawable.otwo);
											dthree.setBackgroundResource(R.drawable.othree);
											dfour.setBackgroundResource(R.drawable.ofour);
											dfive.setBackgroundResource(R.drawable.ffive);

										}
									});

									// Paramedic

									pone.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											paramedic = 1;
											pone.setBackgroundResource(R.drawable.fone);
											ptwo.setBackgroundResource(R.drawable.otwo);
											pthree.setBackgroundResource(R.drawable.othree);
											pfour.setBackgroundResource(R.drawable.ofour);
											pfive.setBackgroundResource(R.drawable.ofive);
										}
									});

									ptwo.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											paramedic = 2;
											pone.setBackgroundResource(R.drawable.oone);
											ptwo.setBackgroundResource(R.drawable.ftwo);
											pthree.setBackgroundResource(R.drawable.othree);
											pfour.setBackgroundResource(R.drawable.ofour);
											pfive.setBackgroundResource(R.drawable.ofive);

										}
									});

									pthree.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											paramedic = 3;
											pone.setBackgroundResource(R.drawable.oone);
											ptwo.setBackgroundResource(R.drawable.otwo);
											pthree.setBackgroundResource(R.drawable.fthree);
											pfour.setBackgroundResource(R.drawable.ofour);
											pfive.setBackgroundResource(R.drawable.ofive);

										}
									});

									pfour.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											paramedic = 4;
											pone.setBackgroundResource(R.drawable.oone);
											ptwo.setBackgroundResource(R.drawable.otwo);
											pthree.setBackgroundResource(R.drawable.othree);
											pfour.setBackgroundResource(R.drawable.ffour);
											pfive.setBackgroundResource(R.drawable.ofive);

										}
									});
									pfive.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											paramedic = 5;
											pone.setBackgroundResource(R.drawable.oone);
											ptwo.setBackgroundResource(R.drawable.otwo);
											pthree.setBackgroundResource(R.drawable.othree);
											pfour.setBackgroundResource(R.drawable.ofour);
											pfive.setBackgroundResource(R.drawable.ffive);

										}
									});

									// ambilance

									aone.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											ambilance = 1;
											aone.setBackgroundResource(R.drawable.fone);
											atwo.setBackgroundResource(R.drawable.otwo);
											athree.setBackgroundResource(R.drawable.othree);
											afour.setBackgroundResource(R.drawable.ofour);
											afive.setBackgroundResource(R.drawable.ofive);
										}
									});

									atwo.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											ambilance = 2;
											aone.setBackgroundResource(R.drawable.oone);
											atwo.setBackgroundResource(R.drawable.ftwo);
											athree.setBackgroundResource(R.drawable.othree);
											afour.setBackgroundResource(R.drawable.ofour);
											afive.setBackgroundResource(R.drawable.ofive);

										}
									});

									athree.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											ambilance = 3;
											aone.setBackgroundResource(R.drawable.oone);
											atwo.setBackgroundResource(R.drawable.otwo);
											athree.setBackgroundResource(R.drawable.fthree);
											afour.setBackgroundResource(R.drawable.ofour);
											afive.setBackgroundResource(R.drawable.ofive);

										}
									});

									afour.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											ambilance = 4;
											aone.setBackgroundResource(R.drawable.oone);
											atwo.setBackgroundResource(R.drawable.otwo);
											athree.setBackgroundResource(R.drawable.othree);
											afour.setBackgroundResource(R.drawable.ffour);
											afive.setBackgroundResource(R.drawable.ofive);

										}
									});

									afive.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											ambilance = 5;
											aone.setBackgroundResource(R.drawable.oone);
											atwo.setBackgroundResource(R.drawable.otwo);
											athree.setBackgroundResource(R.drawable.othree);
											afour.setBackgroundResource(R.drawable.ofour);
											afive.setBackgroundResource(R.drawable.ffive);

										}
									});

									// clinic

									cone.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											clinic = 1;
											cone.setBackgroundResource(R.drawable.fone);
											ctwo.setBackgroundResource(R.drawable.otwo);
											cthree.setBackgroundResource(R.drawable.othree);
											cfour.setBackgroundResource(R.drawable.ofour);
											cfive.setBackgroundResource(R.drawable.ofive);
										}
									});

									ctwo.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											clinic = 2;
											cone.setBackgroundResource(R.drawable.oone);
											ctwo.setBackgroundResource(R.drawable.ftwo);
											cthree.setBackgroundResource(R.drawable.othree);
											cfour.setBackgroundResource(R.drawable.ofour);
											cfive.setBackgroundResource(R.drawable.ofive);

										}
									});

									cthree.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											clinic = 3;
											cone.setBackgroundResource(R.drawable.oone);
											ctwo.setBackgroundResource(R.drawable.otwo);
											cthree.setBackgroundResource(R.drawable.fthree);
											cfour.setBackgroundResource(R.drawable.ofour);
											cfive.setBackgroundResource(R.drawable.ofive);

										}
									});

									cfour.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											clinic = 4;
											cone.setBackgroundResource(R.drawable.oone);
											ctwo.setBackgroundResource(R.drawable.otwo);
											cthree.setBackgroundResource(R.drawable.othree);
											cfour.setBackgroundResource(R.drawable.ffour);
											cfive.setBackgroundResource(R.drawable.ofive);

										}
									});

									cfive.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											clinic = 5;
											cone.setBackgroundResource(R.drawable.oone);
											ctwo.setBackgroundResource(R.drawable.otwo);
											cthree.setBackgroundResource(R.drawable.othree);
											cfour.setBackgroundResource(R.drawable.ofour);
											cfive.setBackgroundResource(R.drawable.ffive);

										}
									});

									// The dialog wraps the freshly inflated layout; the submit
									// button sits inside that layout and is not a dialog button.
									alert = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
									alert.setView(promptsView);
									titleF = (TextView) promptsView
											.findViewById(R.id.titleF);
									// Labels are set only for the three known languages; any other
									// value leaves the layout's own text.
									if (lang_flag.equalsIgnoreCase("Hindi")) {
										titleF.setText("प्रतिक्रिया");
										tv_feed_O
												.setText("108 कुल मिलाकर रेटिंग");
										tv_feed_C
												.setText("कॉल सेंटर (ईआरसी) स्टाफ रिस्पांस");
										tv_feed_AS
												.setText("एम्बुलेंस स्टाफ व्यवहार");
										tv_feed_AC.setText("एम्बुलेंस सफाई");
										tv_feed_AR.setText("समय में एम्बुलेंस पहुंच");

									} else if (lang_flag.equalsIgnoreCase("Gujarati")) {
										titleF.setText("પ્રતિસાદ");
										tv_feed_O
												.setText("108 સેવા એકંદરે રેટિંગ");
										tv_feed_C
												.setText("કૉલ સેન્ટર (ERC) સ્ટાફ રિસ્પોન્સ");
										tv_feed_AS
												.setText("એમ્બ્યુલન્સ સ્ટાફ બિહેવિયર");
										tv_feed_AC
												.setText("એમ્બ્યુલન્સ સફાઈ");
										tv_feed_AR
												.setText("એમ્બ્યુલન્સ રીચ ઇન ટાઇમ");

									} else if (lang_flag.equalsIgnoreCase("English")) {
										titleF.setText("Feedback");
										tv_feed_O
												.setText("108 Service Overall rating");
										tv_feed_C
												.setText("Call Centre (ERC) Staff Response");
										tv_feed_AS
												.setText("Ambulance Staff Behavior");
										tv_feed_AC
												.setText("Ambulance Cleanliness");
										tv_feed_AR
												.setText("Ambulance Reach in Time");
									}
									// Cancelable, so back or a touch outside closes the dialog
									// without sending; the ratings stay in the fields until the
									// next dialog resets them.
									alert.setCancelable(true);
									alert.setNegativeButton("Cancel",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int id) {
													dialog.dismiss();

												}
											});
									// Stored in the field so FeedbackAsync can dismiss it after
									// the server replies.
									dialog = alert.create();
									dialog.show();

								} else if (progressView.getTag().equals(1)) {
									if (lang_flag.equalsIgnoreCase("Hindi")) {
										Util.showToast(context,
												"\u092a\u0939\u0932\u0947 \u0938\u0947 \u0939\u0940 \u092b\u093c\u0940\u0921\u092c\u0948\u0915 \u0938\u092c\u092e\u093f\u091f \u0915\u093f\u092f\u093e \u0917\u092f\u093e");
									} else if (lang_flag
											.equalsIgnoreCase("Gujarati")) {
										Util.showToast(context,
												"પ્રતિસાદ પહેલેથી સબમિટ");
									} else if (lang_flag
											.equalsIgnoreCase("English")) {
										Util.showToast(context,
												"Feedback Submitted already");
									}
								}
							} else {
								// Without a connection no dialog opens; a toast asks the user to
								// check the network.
								if (lang_flag.equalsIgnoreCase("Hindi")) {
									Util.showToast(context,
											"कृपया अपने इंटरनेट कनेक्शन की जाँच करें");
								} else if (lang_flag
										.equalsIgnoreCase("Gujarati")) {
									Util.showToast(context,
											"કૃપા કરીને તમારું ઇન્ટરનેટ કનેક્શન તપાસો");
								} else if (lang_flag
										.equalsIgnoreCase("English")) {
									Util.showToast(context,
											"Please check your Internet Connection");
								}
							}
						}
					});

			return convertView;
		}

		/**
		 * Caches the row's child views in the row's tag so getView looks them up only once per
		 * inflated row.
		 */
		class ViewHolder {
			TextView pat_name;
			TextView s_time;
			TextView e_time;
			TextView s_loc;
			TextView e_loc;
			TextView progress, case_det;
		}

	}

	/**
	 * Sends the feedback request. doInBackground builds requests exactly as in
	 * EmergencyDetailsAsync, but no progress dialog is shown, so the feedback dialog stays visible
	 * while the request runs.
	 */
	public class FeedbackAsync extends AsyncTask<String, String, String> {

		private Context context;
		private TaskResults mcallBack;
		ProgressDialog progressDialog;
		List<HashMap<String, String>> arg = new ArrayList<HashMap<String, String>>();

		public FeedbackAsync(Context context) {
			this.context = context;

		}

		/**
		 * Left empty, so nothing is shown while the request is in flight.
		 */
		@Override
		protected void onPreExecute() {

		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);

		}

		JSONObject jsonObject = new JSONObject();

		@Override
		protected String doInBackground(String... params) {

			Log.e("elsepart", params[0] + "");
			JsonParser jsonParser = new JsonParser();

			String response = "";
			if (params[2] == null) {
				Log.e("elsepart", params[1] + "");
				response = jsonParser.makeServiceCall(params[0], params[1],
						null);

			} else {
				Log.e("elsepart", params.length + "");
				// Extra parameters are "key#value" pairs
				for (int i = 2; i < params.length; i++) {

					String obj = params[i];
					String[] obja = obj.split("#");
					try {
						if (obja[0].startsWith("\""))
							obja[0] = obja[0].substring(1);
						if (obja[0].endsWith("\""))
							obja[0] = obja[0].substring(0,
									obja[0].length() - 1);
						Log.e("Key", obja[0] + "");
						jsonObject.put(obja[0], obja[1]);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				Log.e("list", jsonObject + "");
				response = jsonParser.makeServiceCall(params[0], params[1],
						jsonObject);

			}
			Log.e("response", response + "");

			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			Log.e("result", result + "");

			try {
				// Success means Data.Result equals "1"; any other value counts as failure. Both
				// branches dismiss the feedback dialog, but a JSONException leaves it open, with
				// the failure message, for another try.
				JSONObject json = new JSONObject(result);
				// Status and Message are required keys here too: if either is missing, getString
				// throws and the catch shows the failure toast.
				String Status = json.getString("Status");
				String Message = json.getString("Message");
				String Data = json.getString("Data");
				JSONObject dataObj = new JSONObject(Data);
				String feedbackStatus = dataObj.getString("Result");
				if (feedbackStatus.equalsIgnoreCase("1")) {
					if (lang_flag.equalsIgnoreCase("Hindi")) {
						Util.showToast(context, "प्रतिक्रिया सफल थी");
					} else if (lang_flag.equalsIgnoreCase("Gujarati")) {
						Util.showToast(context, "પ્રતિભાવ સફળ થયો");
					} else if (lang_flag.equalsIgnoreCase("English")) {
						Util.showToast(context, "Feedback was Successful");
					}

					// Reload the fragment so the list shows the new status. The detach and the attach
					// go in two transactions: in one, the fragment library keeps the old view.
					getFragmentManager().beginTransaction().detach(emergencies).commitNow();
					// Reattaching runs onCreateView again, which reads the preferences once more
					// and starts a fresh GetCallerCases request; that new fetch is what refreshes
					// the row statuses.
					getFragmentManager().beginTransaction().attach(emergencies).commitNow();
					// Dismissed after the reattach; the dialog belongs to the activity window, so
					// it is still open at this point.
					dialog.dismiss();
				} else {
					if (lang_flag.equalsIgnoreCase("Hindi")) {
						Util.showToast(context, "\u092b\u093c\u0940\u0921\u092c\u0948\u0915 \u0905\u0938\u092b\u0932 \u0930\u093e\u0939\u093e");
					} else if (lang_flag.equalsIgnoreCase("Gujarati")) {
						Util.showToast(context, "પ્રતિસાદ નિષ્ફળ થયો");
					} else if (lang_flag.equalsIgnoreCase("English")) {
						Util.showToast(context, "Feedback was unsucessful");
					}
					// On any Result other than "1", the failure toast is shown and the dialog
					// closed, so the user must click the row again to retry.
					dialog.dismiss();
				}
				Log.e("jsonresult", json + "");

			} catch (JSONException ex) {
				// Only the failure toast; the dialog field is not touched here, so the user can
				// submit again.
				if (lang_flag.equalsIgnoreCase("Hindi")) {
					Util.showToast(context, "\u092b\u093c\u0940\u0921\u092c\u0948\u0915 \u0905\u0938\u092b\u0932 \u0930\u093e\u0939\u093e");
				} else if (lang_flag.equalsIgnoreCase("Gujarati")) {
					Util.showToast(context, "પ્રતિસાદ નિષ્ફળ થયો");
				} else if (lang_flag.equalsIgnoreCase("English")) {
					Util.showToast(context, "Feedback was unsucessful");
				}
			}

		}

	}

}

/*
 * Runs a blood bank search screen. As soon as the view is built, it opens a filter dialog of
 * blood-group checkboxes. From that dialog the user can search by the checked groups, list every
 * nearby bank, or leave for the dashboard. The checkbox listeners build the comma-joined Groups
 * string, and the search and skip handlers pack the stored location (and Groups) into a JSON
 * string appended to a GET path and pass it to one of two AsyncTasks. Each task shows a progress
 * dialog and calls JsonParser.makeServiceCall off the main thread. Its onPostExecute then parses
 * the response, maps bloodBanksList to HospitalFacilites with Gson, closes the filter dialog and
 * binds the ListView to HistorytList.
 */
package com.bribevex.citizeanappup;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bribevex.citizeanappup.Modal.HospitalFacilites;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BloodBanks extends Fragment{

	BloodBanks bloodBanks;
	Context context;
	CheckBox c_ABN,c_ABP,c_AN,c_AP,c_BP,c_BN,c_OP,c_ON,c_Bombay;
	Button btn_searchbb;
	AlertDialog dialog;
	SwipeRefreshLayout mSwipeRefreshLayout;
	/**
	 * Each task clears this list before parsing, then replaces the reference with the list Gson
	 * returns, and the new HistorytList is built over that new list.
	 */
	List<HospitalFacilites> datafacilities = new ArrayList<HospitalFacilites>();
	/**
	 * Shared by every row of HistorytList: getView points it at the row being drawn, so click
	 * handlers fetch their own row again rather than relying on it.
	 */
	HospitalFacilites map2 = new HospitalFacilites();
	// These arraylist hold the facilities WS data
	List<String> listDataHeader = new ArrayList<String>();
	List<String> listDataItem = new ArrayList<String>();
	/**
	 * Both tasks fill this with two keys per bank, the row index as a string and the bank's header
	 * string, each mapped to the same detail text.
	 */
	HashMap<String, String> listDataChild = new HashMap<String, String>();
	List<String> listDatFacilitiesDis = new ArrayList<String>();
	ExpandableListAdapter listAdapter;
	ListView lv_bloodbanks;
	/**
	 * Groups starts empty and each checked box appends a comma and its code, so checking A-Ve then
	 * O-Ve gives ",A-Ve,O-Ve"; phn keeps the first number from the last phone value that was
	 * split.
	 */
	String phn = "", lang_flag = "",facilitieslat_data = "",json="",
			ABN="",ABP="",AN="",AP="",BP="",BN="",OP="",ON="",Bombay="",Groups="";
	List<String> listBloodBanks;
	String latitude = "";
	String longitude = "";
	TextView  tv_h_skip_blood,tv_h_close_blood;
	SharedPreferences sharedpreferences;
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
	bloodBanks=this;
	View v = inflater.inflate(R.layout.bloodbanks, container,false);
	context = getContext();
	
	mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swiperefresh);
	sharedpreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
	// The saved LANGUAGE value picks the screen title in onViewCreated; with none saved, English
	// is used.
	if (sharedpreferences.contains("LANGUAGE")) {
		lang_flag = sharedpreferences.getString("LANGUAGE", null);
	} else {
		lang_flag = "English";
	}
		lv_bloodbanks=(ListView)v.findViewById(R.id.lv_bloodbanks);
		listAdapter = new ExpandableListAdapter(context, listDataHeader,
				listDataChild);
		// Inflated without a parent because it becomes the content of the AlertDialog built below,
		// so the checkboxes and texts are looked up in it rather than in the fragment's view.
		final View custom_bb_filter = inflater.inflate(
				R.layout.bloodbank_filter, null);
		
		c_ABN=(CheckBox) custom_bb_filter.findViewById(R.id.c_ABN);
		c_ABP=(CheckBox) custom_bb_filter.findViewById(R.id.c_ABP);
		c_AN=(CheckBox) custom_bb_filter.findViewById(R.id.c_AN);
		c_AP=(CheckBox) custom_bb_filter.findViewById(R.id.c_AP);
		c_BP=(CheckBox) custom_bb_filter.findViewById(R.id.c_BP);
		c_BN=(CheckBox) custom_bb_filter.findViewById(R.id.c_BN);
		c_OP=(CheckBox) custom_bb_filter.findViewById(R.id.c_OP);
		c_ON=(CheckBox) custom_bb_filter.findViewById(R.id.c_ON);
		c_Bombay=(CheckBox) custom_bb_filter.findViewById(R.id.c_Bombay);
		tv_h_skip_blood=(TextView) custom_bb_filter.findViewById(R.id.tv_h_skip_blood);
		tv_h_close_blood=(TextView) custom_bb_filter.findViewById(R.id.tv_h_close_blood);
		
		// Every checkbox listener has the same shape: on check it stores its group code and
		// appends a comma plus that code to Groups; on uncheck it passes the still-set code to
		// Util.withoutItem and only then clears it, so those two lines must keep their order.
		c_ABN.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
				if (c_ABN.isChecked()){
					ABN="AB-Ve";
					Groups = Groups + "," + ABN;
					}
				else{
					Groups = Util.withoutItem(Groups, ABN);
					ABN="";
				}
			}
		});
		
		c_ABP.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
				if (c_ABP.isChecked()){
					// Positive codes hold %2B, the percent encoding of a plus sign, while negative
					// codes keep a literal minus.
					ABP="AB%2BVe";
					Groups = Groups + "," + ABP;
					}
				else{
					Groups = Util.withoutItem(Groups, ABP);
					ABP="";
				}
			}
		});
		c_AN.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
				if (c_AN.isChecked()){
					AN="A-Ve";
					Groups = Groups + "," + AN;
					}
				else{
					Groups = Util.withoutItem(Groups, AN);
					AN="";
				}
			}
		});
		
		
		c_AP.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
				if (c_AP.isChecked()){
					AP="A%2BVe";
					Groups = Groups + "," +  AP;
					}
				else{
					Groups = Util.withoutItem(Groups, AP);
					AP="";
				}
			}
		});

		
		c_BP.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
				if (c_BP.isChecked()){
					BP="B%2BVe";
					Groups = Groups + "," +  BP;
					}
				else{
					Groups = Util.withoutItem(Groups, BP);
					BP="";
				}
			}
		});

		
		c_BN.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
				if (c_BN.isChecked()){
					BN="B-Ve";
					Groups = Groups + "," +  BN;
					}
				else{
					Groups = Util.withoutItem(Groups, BN);
					BN="";
				}
			}
		});

		

		c_ON.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
				if (c_ON.isChecked()){
					ON="O-Ve";
					Groups = Groups + "," + ON;
					}
				else{
					Groups = Util.withoutItem(Groups, ON);
					ON="";
				}
			}
		});
		
		c_OP.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
				if (c_OP.isChecked()){
					OP="O%2BVe";
					Groups = Groups + "," +  OP;
					}
				else{
					Groups = Util.withoutItem(Groups, OP);
					OP="";
				}
			}
		});

		//Bombay
		c_Bombay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
				if (c_Bombay.isChecked()){
					Bombay="Bombay";
					Groups = Groups + "," +  Bombay;
					}
				else{
					Groups = Util.withoutItem(Groups, Bombay);
					Bombay="";
				}
			}
		});
		btn_searchbb = (Button) custom_bb_filter.findViewById(R.id.btn_searchbb);

		// The dialog is not cancelable, so it stays up until a task's onPostExecute dismisses it
		// after a parsed response, or the close text leaves the screen.
		final AlertDialog.Builder builder = new AlertDialog.Builder(
				context,AlertDialog.THEME_HOLO_LIGHT);
		builder.setView(custom_bb_filter);
		builder.setCancelable(false);
		dialog = builder.create();
		dialog.show();
		
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
			}
		});
		
		btn_searchbb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty Groups means no box is checked, so no request is sent.
				if(Groups.equalsIgnoreCase("")){
					Util.showToast(context,"Please select any Blood Group");
				}
				else{
				// Builds the request as path SearchBloodBanks with jsonString set to the JSON of
				// stored latitude, longitude and Groups, method GET, and a null third slot so the
				// task sends no separate body.
				JSONObject j_obj2 = new JSONObject();
				try {
					j_obj2.accumulate("Latitude", sharedpreferences.getString("i_Latitude", ""));
					j_obj2.accumulate("Longitude", sharedpreferences.getString("i_Longitude", ""));
					j_obj2.accumulate("Groups", Groups);
					String[] str = new String[3];
					str[0] = "SearchBloodBanks?jsonString="+j_obj2.toString();
					str[1] = "GET";
					str[2] = null;
					new GetHealthFacilities(getActivity()).execute(str);
				} catch (JSONException e) {
					e.printStackTrace();
					}
				}
			}
		});
	
		tv_h_skip_blood.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			    try {
					// Skip ignores the checkboxes and asks GetBloodBanks for the banks near the
					// stored location only; if building the JSON throws, the exception is
					// swallowed and nothing is sent.
					JSONObject j_obj2 = new JSONObject();
					j_obj2.accumulate("Latitude", sharedpreferences.getString("i_Latitude", ""));
					j_obj2.accumulate("Longitude", sharedpreferences.getString("i_Longitude", ""));
					latitude = "" + sharedpreferences.getString("i_Latitude", "");
					longitude = "" + sharedpreferences.getString("i_Longitude", "");
					String[] str = new String[3];
					str[0] = "GetBloodBanks?jsonString="+j_obj2.toString();
					str[1] = "GET";
					str[2] = null;
					new GetBloodBanks(getActivity()).execute(str);
			    } catch (JSONException e) {
			    }
			}
		});
			
		tv_h_close_blood.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			// Returns to the dashboard with the stored mobile number; NEW_TASK together with
			// CLEAR_TASK replaces the current task, so back cannot come back here.
			Intent intent = new Intent(getContext(), DashBoardActivity.class);
	     	intent.putExtra("MobileNo", sharedpreferences.getString("Mobile", ""));
	     	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			}
		});

 	return v;
	}
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The root view has to be focusable in touch mode and hold focus to receive key events.
		// The listener turns a back press into the same dashboard restart as the close text and
		// consumes it, letting other keys pass.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener( new View.OnKeyListener() {
	@Override
	public boolean onKey( View v, int keyCode, KeyEvent event )  {
	if( event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK )  {
		Intent intent = new Intent(getContext(), DashBoardActivity.class);
	    intent.putExtra("MobileNo", sharedpreferences.getString("Mobile", ""));
	    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	return true;
	}
	return false;
	}
	} );
	}
	
	@Override
	public void onViewCreated(View root, @Nullable  Bundle savedInstanceState){
		super.onViewCreated(root, savedInstanceState);
		
		// Only these three language values set a title; any other value leaves the activity title
		// as it was.
		if(lang_flag.equalsIgnoreCase("Hindi")){
			getActivity().setTitle("परक्त बैंक खोज");
		}
		else  if(lang_flag.equalsIgnoreCase("Gujarati")){
			getActivity().setTitle("બ્લડ બેન્ક શોધ");
		}
		  else  if(lang_flag.equalsIgnoreCase("English")){
			getActivity().setTitle("Search Blood Bank");
		}
	}

	/**
	 * Adapter over the banks parsed by a task; rows reuse convertView through ViewHolder, so
	 * findViewById runs only when a row is first inflated.
	 */
	public class HistorytList extends BaseAdapter {
			private List<HospitalFacilites> mdata;
			private LayoutInflater mInflater;
			public HistorytList(Context context,List<HospitalFacilites> ButtonsList) {
				mInflater = LayoutInflater.from(context);
				mdata = ButtonsList;
			}
			public int getCount() {
				return mdata.size();
	}
			public Object getItem(int position) {
				return mdata.get(position);
	}
			public long getItemId(int position) {
				return position;
	}
    public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) 
		{
		convertView = mInflater.inflate(R.layout.bloodbanks_items, null);
		holder = new ViewHolder();
		holder.hosp_groups = (TextView) convertView.findViewById(R.id.hosp_groups);
		holder.hosp_la_blood = (TextView) convertView.findViewById(R.id.hosp_la_blood);
		holder.hosp_phn_blood = (TextView) convertView.findViewById(R.id.hosp_phn_blood);
		holder.hosp_distance_blood = (TextView) convertView.findViewById(R.id.hosp_distance_blood);
		holder.hosp_name_blood = (TextView) convertView.findViewById(R.id.hosp_name_blood);
		holder.hosp_map_blood = (TextView) convertView.findViewById(R.id.hosp_map_blood);
		holder.hosp_cnt_blood = (TextView) convertView.findViewById(R.id.hosp_cnt_blood);
		convertView.setTag(holder);
		} 
		else 
		{
		holder = (ViewHolder) convertView.getTag();
			}
				// A one-element array lets the click listener below store the split phone numbers,
				// since an anonymous class can capture only effectively final locals.
				String[][] header_text = new String[1][1];
				map2 = mdata.get(position);
				holder.hosp_name_blood.setText("" + map2.getHospName());
				// Rereads mdata.get(position) because by click time map2 points at whichever row
				// was drawn last; the maps link uses the stored location as saddr and the bank's
				// coordinates as daddr.
				holder.hosp_map_blood.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						map2 = mdata.get(position);
						Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr="+ sharedpreferences.getString("i_Latitude", "") + "," + sharedpreferences.getString("i_Longitude", "") + "&daddr="+ map2.getLatitude() + "," + map2.getLongitude()));
						startActivity(intent);
									}
							});
				holder.hosp_distance_blood.setText("" + map2.getETA() + "/" + map2.getDistance());
			// An empty phone shows nothing; a comma-separated one shows only its first number, so
			// "111,222" shows 111 and sets phn to 111; any other value is shown whole.
			if(map2.getPhone().equalsIgnoreCase("")){
				holder.hosp_phn_blood.setText("");
			}
			else if(map2.getPhone().contains(",")){
				header_text[0] = map2.getPhone().split("\\,");
				phn = header_text[0][0];
				holder.hosp_phn_blood.setText(Html.fromHtml(" <font color='#992416'>Contact:</font> " + header_text[0][0]));
			}
			else{
				holder.hosp_phn_blood.setText(Html.fromHtml(" <font color='#992416'>Contact:</font> " + map2.getPhone()));
					}
				holder.hosp_groups.setText(Html.fromHtml(" <font color='#992416'>Available BloodGroups(Units):</font>\n" + map2.getAvailable_WithQty()));
				holder.hosp_la_blood.setText(Html.fromHtml(" <font color='#992416'>Last Updated on:</font> " + map2.getLastUpdate()));

				// Calls the first comma-separated number; ACTION_CALL places the call directly,
				// which Android allows only with the CALL_PHONE permission granted, while an empty
				// phone gets a toast instead.
				holder.hosp_cnt_blood.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						map2 = mdata.get(position);
						header_text[0] = map2.getPhone().split("\\,");
						phn = header_text[0][0];
						if(map2.getPhone().equalsIgnoreCase("")){
							Util.showToast(context,"No Contact Available to make a call");
						}else{
							Intent in = new Intent(Intent.ACTION_CALL);
							in.setData(Uri.parse("tel:" + phn));
							startActivity(in);
						}
					}
				});
					return convertView;
	}
	class ViewHolder {
		TextView hosp_groups, hosp_distance_blood, hosp_name_blood,hosp_map_blood,hosp_cnt_blood,hosp_phn_blood,hosp_la_blood;
	}
}
	public class JSONParser {
	InputStream is = null;
	JSONObject jObj = null;
	//json is a String variable holds the JSON
	String json = "";


	public JSONParser() {

	}

	/**
	 * POSTs to url and returns the body read as ISO-8859-1 text, with a newline appended after
	 * each line. Request errors are only printed; the stream is then null on a fresh instance, so
	 * reading throws, the error is logged, and the json field's current value, empty on a fresh
	 * instance, is returned.
	 */
	public String getJSONFromUrl(String url) {
	try {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url);
		HttpResponse httpResponse = httpClient.execute(httpPost);
		HttpEntity httpEntity = httpResponse.getEntity();
		is = httpEntity.getContent();
	} catch (UnsupportedEncodingException e) {
		e.printStackTrace();
	} catch (ClientProtocolException e) {
		e.printStackTrace();
	} catch (IOException e) {
		e.printStackTrace();
	}

	try {
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				is, "iso-8859-1"), 8);
		StringBuilder sb = new StringBuilder();
		String line = null;
		while ((line = reader.readLine()) != null) {
			sb.append(line + "\n");
		}
		json = sb.toString();
		is.close();
	} catch (Exception e) {
		Log.e("Buffer Error", "Error converting result " + e.toString());
	}
		return json;
	}
}
/**
 * Runs the filtered search: params are the request path, the HTTP method and an optional body, and
 * the non-cancelable progress dialog from onPreExecute is dismissed first thing in onPostExecute.
 */
public	class GetHealthFacilities extends AsyncTask<String, String, String> {

		ProgressDialog progressDialog;

		private Context context;
		private TaskResults mcallBack;

		List<HashMap<String, String>> arg = new ArrayList<HashMap<String, String>>();
		JSONObject jsonObject = new JSONObject();

		public GetHealthFacilities(Context context) {
			this.context = context;
		}

		protected void onPreExecute() {

			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("Please Wait");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		protected void onProgressUpdate(String... values) {

			super.onProgressUpdate(values);
		}

		@Override
		protected String doInBackground(String... params) {
			Log.e("elsepartttttttt", "" + params[0]);

			JsonParser jsonParser = new JsonParser();
			String result = null;

			// A null third param sends no body, and both calls in this fragment pass null.
			// Otherwise each param from index 2 is a key#value pair whose key loses one quote at
			// each end, so "\"Groups\"#A-Ve" puts Groups: A-Ve. A param without # throws inside
			// the try and is skipped.
			if (params[2] == null) {
				Log.e("elsepart", "" + params[1]);
				result = jsonParser.makeServiceCall(params[0], params[1], null);
			} else {
				Log.e("elsepart", "" + params.length);
				for (int i = 2; i < params.length; i++) {
					String temp = params[i];
					String key_value[] = temp.split("#");
					try {
						if (key_value[0].startsWith("\"")) {
							key_value[0] = key_value[0].substring(1);
						}
						if (key_value[0].endsWith("\"")) {
							key_value[0] = key_value[0].substring(0, key_value[0].length() - 1);
						}
						Log.e("Key", "" + key_value[0]);
						jsonObject.put(key_value[0], key_value[1]);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				result = jsonParser.makeServiceCall(params[0], params[1], jsonObject);
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {

			progressDialog.dismiss();
			String Data = "";
			JSONObject jsonobj;

			datafacilities.clear();

			try {
				// The response must be an object whose Data field is read as a string and parsed
				// again, holding bloodBanksList as a JSON array. Any JSONException, such as a
				// missing field, stops here before the filter dialog is dismissed and before a new
				// adapter is set.
				jsonobj = new JSONObject(result);
				Data = jsonobj.getString("Data");
				JSONObject json = new JSONObject(Data);

				dialog.dismiss();

				String bloodBanksList = "" + json.getString("bloodBanksList");

				JSONArray jArray=new JSONArray(bloodBanksList);

				Gson gsonbloodBanksList = new Gson();

				/*Bloood Banks List*/
				datafacilities = gsonbloodBanksList.fromJson(bloodBanksList, new TypeToken<List<HospitalFacilites>>() {}.getType());
				Log.e("Upload   datafacilities", "" + datafacilities.size());
				listDataHeader.clear();
				listDataItem.clear();
				listDataChild.clear();

				// An empty result only shows a toast; the empty list is still bound below, so old
				// rows disappear.
				if(datafacilities.size()==0){
					Util.showToast(context,"There are no avaliable bloodbanks for this search");
				}

				// This For Loop inserts Health facilities Data in the List View
				for (int i = 0; i < datafacilities.size(); i++) {
					// Each header is "distance$name ( type )$phone$". The detail text turns each
					// comma in the available groups into a line break, so "a,b" shows as two
					// lines.
					listDataHeader.add(datafacilities.get(i).getDistance() + "$" + datafacilities.get(i).getHospName() + " ( " + datafacilities.get(i).getType() + " )$" + datafacilities.get(i).getPhone() + "$");
					if (datafacilities.get(i).getAvailable_WithQty().equalsIgnoreCase("")) {
						listDataItem.add(" No Blood Groups Available.\n Last updated on: " + datafacilities.get(i).getLastUpdate());
					} else {
						listDataItem.add("Blood Groups Available(Units): \n" + datafacilities.get(i).getAvailable_WithQty().replace(',', '\n') + "\n \n Last updated on: " + datafacilities.get(i).getLastUpdate());
					}
					// Keys by row index here and by header in the next loop; two banks with the
					// same header share one header key, so the later one's detail wins.
					listDataChild.put("" + i, listDataItem.get(i));
				}

				for (int i = 0; i < datafacilities.size(); i++) {
					listDataChild.put(listDataHeader.get(i), listDataItem.get(i));
				}
				listAdapter = new ExpandableListAdapter(context, listDataHeader, listDataChild);
				// The ListView shows HistorytList over the parsed banks, using the activity as
				// context.
				lv_bloodbanks.setAdapter(new HistorytList(getActivity(), datafacilities));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
/**
 * Same flow as GetHealthFacilities, started by the skip text for the unfiltered GetBloodBanks
 * path; its only difference in output is the no-groups text without a leading space.
 */
public class GetBloodBanks extends AsyncTask<String, String, String> {

		ProgressDialog progressDialog;

		private Context context;
		private TaskResults mcallBack;

		List<HashMap<String, String>> arg = new ArrayList<HashMap<String, String>>();
		JSONObject jsonObject = new JSONObject();

		public GetBloodBanks(Context context) {
			this.context = context;
		}

		protected void onPreExecute() {

			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("Please Wait");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		protected void onProgressUpdate(String... values) {

			super.onProgressUpdate(values);
		}

		@Override
		protected String doInBackground(String... params) {
			Log.e("elsepartttttttt", "" + params[0]);

			JsonParser jsonParser = new JsonParser();
			String result = null;

			// As in GetHealthFacilities, the skip handler passes a null third param, so no body is
			// sent; otherwise key#value params from index 2 fill the body.
			if (params[2] == null) {
				Log.e("elsepart", "" + params[1]);
				result = jsonParser.makeServiceCall(params[0], params[1], null);
			} else {
				Log.e("elsepart", "" + params.length);
				for (int i = 2; i < params.length; i++) {
					String temp = params[i];
					String key_value[] = temp.split("#");
					try {
						if (key_value[0].startsWith("\"")) {
							key_value[0] = key_value[0].substring(1);
						}
						if (key_value[0].endsWith("\"")) {
							key_value[0] = key_value[0].substring(0, key_value[0].length() - 1);
						}
						Log.e("Key", "" + key_value[0]);
						jsonObject.put(key_value[0], key_value[1]);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				result = jsonParser.makeServiceCall(params[0], params[1], jsonObject);
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {

			progressDialog.dismiss();
			String Data = "";
			JSONObject jsonobj;

			datafacilities.clear();

			try {
				// Same parsing rules as the search task: a failure in any step leaves the filter
				// dialog open and no new adapter is set.
				jsonobj = new JSONObject(result);
				Data = jsonobj.getString("Data");
				JSONObject json = new JSONObject(Data);
				dialog.dismiss();

				String bloodBanksList = "" + json.getString("bloodBanksList");
				JSONArray jArray=new JSONArray(bloodBanksList);

				Gson gsonbloodBanksList = new Gson();
				/*Bloood Banks List*/

				datafacilities = gsonbloodBanksList.fromJson(bloodBanksList, new TypeToken<List<HospitalFacilites>>() {}.getType());
				Log.e("Upload   datafacilities", "" + datafacilities.size());
				listDataHeader.clear();
				listDataItem.clear();
				listDataChild.clear();

				// Empty results show the toast and still bind an empty list, clearing earlier
				// rows.
				if(datafacilities.size()==0){
					Util.showToast(context,"There are no avaliable bloodbanks for this search");
				}

				// This For Loop inserts Health facilities Data in the List View
				for (int i = 0; i < datafacilities.size(); i++) {
					listDataHeader.add(datafacilities.get(i).getDistance() + "$" + datafacilities.get(i).getHospName() + " ( " + datafacilities.get(i).getType() + " )$" + datafacilities.get(i).getPhone() + "$");
					if (datafacilities.get(i).getAvailable_WithQty().equalsIgnoreCase("")) {
						listDataItem.add("No Blood Groups Available.\n Last updated on: " + datafacilities.get(i).getLastUpdate());
					} else {
						listDataItem.add("Blood Groups Available(Units): \n" + datafacilities.get(i).getAvailable_WithQty().replace(',', '\n') + "\n \n Last updated on: " + datafacilities.get(i).getLastUpdate());
					}
					listDataChild.put("" + i, listDataItem.get(i));
				}

				for (int i = 0; i < datafacilities.size(); i++) {
					listDataChild.put(listDataHeader.get(i), listDataItem.get(i));
				}
				listAdapter = new ExpandableListAdapter(context, listDataHeader, listDataChild);
				lv_bloodbanks.setAdapter(new HistorytList(getActivity(), datafacilities));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
}
}

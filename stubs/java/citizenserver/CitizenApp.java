/*
 * Stand-in for the app's server (the 102 citizen service), which can't be had here: the work of
 * each call the app makes, over users, cases and pictures kept in memory and the hospitals, blood
 * banks and ambulance fleet listed in stubs/data. CitizenAppServer serves it over HTTP.
 */
package citizenserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Replies are {"Status","Message","Data"}, Data holding the call's answer; ForgotPassword answers
 * its Result at the top level. Each call reads the keys that its caller in the app sends.
 */
public class CitizenApp {
    /** Average ambulance speed in a city, for the ETA of a hospital or blood bank. */
    private static final double KM_PER_HOUR = 30;

    private final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final Map<String, String> pictures = new HashMap<>();
    private final List<JsonObject> cases = new ArrayList<>();
    private final Set<String> busyAmbulances = new HashSet<>();
    private final JsonArray fleet = load("fleet.json");
    private final JsonArray hospitals = load("hospitals.json");
    private final JsonArray bloodBanks = load("bloodbanks.json");
    private final SecureRandom random = new SecureRandom();
    private int nextCaseId = 1001;

    /**
     * The reply to a call, or null for a call this server does not have.
     */
    public synchronized String call(String name, String jsonString, byte[] body) {
        JsonObject in;
        try {
            JsonElement parsed = JsonParser.parseString(jsonString);
            in = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        } catch (JsonParseException e) {
            return reply("Failure", "jsonString is not JSON", new JsonObject());
        }
        switch (name) {
            case "UserRegistration":
                return register(in);
            case "GetOTP":
                return sendOtp(in);
            case "AuthenticateRegistration":
                String otp = otps.get(text(in, "Mobile"));
                boolean right = otp != null && otp.equals(text(in, "OTP"));
                if (right) {
                    otps.remove(text(in, "Mobile"));
                }
                return result(right);
            case "ForgotPassword":
                JsonObject forgot = new JsonObject();
                forgot.addProperty("Status", "Success");
                forgot.addProperty("Message", "Password reset");
                forgot.addProperty("Result", users.containsKey(text(in, "MobileNumber")) ? "1" : "0");
                return forgot.toString();
            case "GetRegisteredUserDetails":
                return userDetails(text(in, "MobileNumber"));
            case "UploadCitizenImage":
            case "UploadFile":
                return upload(in, body, name.equals("UploadCitizenImage"));
            case "GetCitizenImage":
                String picture = pictures.get(text(in, "Mobile"));
                return success(field("fileName", picture == null ? "" : "/" + picture));
            case "StoreCallerLatLongData":
                return openCase(in);
            case "GetCallerCurrentCase":
                return currentCase(text(in, "MobileNumber"));
            case "GetCallerCases":
                return callerCases(text(in, "MobileNumber"));
            case "SaveCallerFeedback":
                return saveFeedback(in);
            case "SearchHospitals":
            case "GetHospitals_New":
                return hospitals(in, name.equals("SearchHospitals"));
            case "SearchBloodBanks":
            case "GetBloodBanks":
                return bloodBanks(in, name.equals("SearchBloodBanks"));
            default:
                return null;
        }
    }

    /**
     * A stored picture's bytes, or null.
     */
    public synchronized byte[] image(String fileName) {
        return images.get(fileName);
    }

    private String register(JsonObject in) {
        String mobile = text(in, "MobileNumber");
        if (mobile.isEmpty()) {
            return result(false);
        }
        JsonObject user = users.computeIfAbsent(mobile, m -> new JsonObject());
        user.addProperty("Mobile", mobile);
        user.addProperty("FirstName", text(in, "FirstName"));
        user.addProperty("LastName", in.has("Lastname") ? text(in, "Lastname") : text(in, "LastName"));
        user.addProperty("EmailID", text(in, "EmailID"));
        user.addProperty("Password", text(in, "Password"));
        user.addProperty("Age", age(text(in, "Age")));
        user.addProperty("isHRP", number(text(in, "isHRP")));
        user.addProperty("EDD", text(in, "EDD"));
        user.addProperty("BloodGroup", text(in, "BloodGroup"));
        user.addProperty("StateName", text(in, "StateName"));
        user.addProperty("Gender", text(in, "Gender"));
        return result(true);
    }

    /**
     * Makes a six-digit OTP for the number and prints it, standing in for the SMS gateway.
     */
    private String sendOtp(JsonObject in) {
        String mobile = text(in, "MobileNumber");
        String otp = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        otps.put(mobile, otp);
        System.out.println("SMS to " + mobile + ": your OTP is " + otp);
        return result(true);
    }

    private String userDetails(String mobile) {
        JsonObject user = users.get(mobile);
        if (user == null) {
            return reply("Failure", "No user is registered with " + mobile, new JsonObject());
        }
        JsonArray userData = new JsonArray();
        userData.add(user);
        JsonObject data = new JsonObject();
        data.add("UserData", userData);
        return success(data);
    }

    private String upload(JsonObject in, byte[] body, boolean profilePicture) {
        String fileName = text(in, "fileName");
        fileName = fileName.substring(fileName.lastIndexOf('/') + 1);
        if (body.length == 0 || fileName.isEmpty()) {
            return result(false);
        }
        images.put(fileName, body);
        if (profilePicture) {
            pictures.put(text(in, "Mobile"), fileName);
        }
        return result(true);
    }

    /**
     * Opens a case at the caller's point with the nearest free ambulance and the nearest hospital.
     */
    private String openCase(JsonObject in) {
        double latitude = number(in, "Latitude");
        double longitude = number(in, "Longitude");
        JsonObject ambulance = nearest(fleet, latitude, longitude, busyAmbulances);
        JsonObject hospital = nearest(hospitals, latitude, longitude, new HashSet<>());
        if (ambulance == null || hospital == null) {
            return result(false);
        }
        JsonObject c = new JsonObject();
        c.addProperty("CaseId", nextCaseId++);
        c.addProperty("Mobile", text(in, "MobileNumber"));
        c.addProperty("AmbyNumber", text(ambulance, "AmbyNumber"));
        c.addProperty("EMTNumber", text(ambulance, "EMTNumber"));
        c.addProperty("Incidentlocation", text(in, "Address"));
        c.addProperty("HospitalName", text(hospital, "Name"));
        c.addProperty("VehicleAssignedTime", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ROOT).format(new Date()));
        c.addProperty("CallDateTime", text(in, "CallDateTime"));
        c.addProperty("IsSelf", text(in, "IsSelf"));
        c.addProperty("EmergencyType", "1".equals(text(in, "IsSelf")) ? "Self" : "Others");
        c.addProperty("FeedbackStatus", "0");
        c.addProperty("Open", true);
        busyAmbulances.add(text(ambulance, "AmbyNumber"));
        cases.add(c);
        return result(true);
    }

    private String currentCase(String mobile) {
        JsonArray present = new JsonArray();
        for (int i = cases.size() - 1; i >= 0 && present.size() == 0; i--) {
            JsonObject c = cases.get(i);
            if (c.get("Open").getAsBoolean() && text(c, "Mobile").equals(mobile)) {
                present.add(copy(c, "CaseId", "AmbyNumber", "EMTNumber", "Incidentlocation", "HospitalName"));
            }
        }
        JsonObject data = new JsonObject();
        data.add("CallerPresentCaseData", present);
        return success(data);
    }

    /**
     * All the caller's cases, newest first.
     */
    private String callerCases(String mobile) {
        JsonArray all = new JsonArray();
        for (int i = cases.size() - 1; i >= 0; i--) {
            JsonObject c = cases.get(i);
            if (text(c, "Mobile").equals(mobile)) {
                all.add(copy(c, "CaseId", "AmbyNumber", "EMTNumber", "VehicleAssignedTime",
                        "Incidentlocation", "HospitalName", "FeedbackStatus", "EmergencyType"));
            }
        }
        JsonObject data = new JsonObject();
        data.add("CallerCasesData", all);
        return success(data);
    }

    /**
     * Keeps the four ratings on the case, closes it and frees its ambulance.
     */
    private String saveFeedback(JsonObject in) {
        Double caseId = maybeNumber(text(in, "CaseId"));
        for (JsonObject c : cases) {
            if (caseId != null && caseId == number(c, "CaseId")) {
                for (String rating : new String[]{"EROPerformance", "EMTBehaviour", "AnbyReachedInTime", "VehicleCondition"}) {
                    c.addProperty(rating, number(text(in, rating)));
                }
                c.addProperty("FeedbackStatus", "1");
                c.addProperty("Open", false);
                busyAmbulances.remove(text(c, "AmbyNumber"));
                return result(true);
            }
        }
        return result(false);
    }

    /**
     * The hospitals, nearest first; a search keeps those of the type (any when empty) that have
     * every facility and speciality listed.
     */
    private String hospitals(JsonObject in, boolean search) {
        String type = text(in, "Type");
        Set<String> facilities = items(text(in, "Facilities"));
        Set<String> specialities = items(text(in, "Specailities"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : hospitals) {
            JsonObject h = e.getAsJsonObject();
            if (search && (!(type.isEmpty() || type.equalsIgnoreCase(text(h, "HospitalType")))
                    || !strings(h.getAsJsonArray("Facilities")).containsAll(facilities)
                    || !strings(h.getAsJsonArray("Specialities")).containsAll(specialities))) {
                continue;
            }
            JsonObject view = copy(h, "HID", "Name", "Address", "City", "Mandal", "District", "Latitude",
                    "Longitude", "LandlineNo", "HospitalType", "LastUpdateDateTime");
            String facilityList = String.join(",", strings(h.getAsJsonArray("Facilities")));
            view.addProperty("Facilities", facilityList);
            view.addProperty("FACILITIESLIST", facilityList);
            view.addProperty("SPECIALITIESLIST", String.join(",", strings(h.getAsJsonArray("Specialities"))));
            view.addProperty("Status", "Active");
            view.addProperty("UserId", text(h, "HID"));
            found.add(view);
        }
        JsonObject data = new JsonObject();
        data.add("hospitalsList", byDistance(found, in));
        return success(data);
    }

    /**
     * The blood banks, nearest first; a search keeps those holding units of any group listed.
     */
    private String bloodBanks(JsonObject in, boolean search) {
        Set<String> groups = items(text(in, "Groups"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : bloodBanks) {
            JsonObject bank = e.getAsJsonObject();
            List<String> available = new ArrayList<>();
            boolean holdsOne = false;
            for (Map.Entry<String, JsonElement> units : bank.getAsJsonObject("Units").entrySet()) {
                if (units.getValue().getAsInt() > 0) {
                    available.add(units.getKey() + "(" + units.getValue().getAsInt() + ")");
                    holdsOne |= groups.contains(units.getKey());
                }
            }
            if (search && !holdsOne) {
                continue;
            }
            JsonObject view = copy(bank, "HospName", "Latitude", "Longitude", "Phone", "LastUpdate", "Type");
            view.addProperty("Available_WithQty", String.join(",", available));
            found.add(view);
        }
        JsonObject data = new JsonObject();
        data.add("bloodBanksList", byDistance(found, in));
        return success(data);
    }

    /**
     * Adds Distance and ETA from the request's point and sorts nearest first; without a point the
     * list keeps its order and both are empty.
     */
    private static JsonArray byDistance(List<JsonObject> places, JsonObject in) {
        Double latitude = maybeNumber(text(in, "Latitude"));
        Double longitude = maybeNumber(text(in, "Longitude"));
        Map<JsonObject, Double> km = new IdentityHashMap<>();
        for (JsonObject place : places) {
            if (latitude != null && longitude != null) {
                double d = distanceKm(latitude, longitude, number(place, "Latitude"), number(place, "Longitude"));
                km.put(place, d);
                place.addProperty("Distance", String.format(Locale.ROOT, "%.1f km", d));
                place.addProperty("ETA", String.format(Locale.ROOT, "%d min", (long) Math.ceil(d / KM_PER_HOUR * 60)));
            } else {
                place.addProperty("Distance", "");
                place.addProperty("ETA", "");
            }
        }
        if (!km.isEmpty()) {
            places.sort(Comparator.comparing(km::get));
        }
        JsonArray sorted = new JsonArray();
        places.forEach(sorted::add);
        return sorted;
    }

    private static JsonObject nearest(JsonArray places, double latitude, double longitude, Set<String> leaveOut) {
        JsonObject best = null;
        double bestKm = Double.MAX_VALUE;
        for (JsonElement e : places) {
            JsonObject place = e.getAsJsonObject();
            double km = distanceKm(latitude, longitude, number(place, "Latitude"), number(place, "Longitude"));
            if (!leaveOut.contains(text(place, "AmbyNumber")) && km < bestKm) {
                bestKm = km;
                best = place;
            }
        }
        return best;
    }

    /** Great-circle distance. */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * Age in years: a number as typed, or counted from a birth date written d-M-yyyy or d/M/yyyy.
     */
    static int age(String typed) {
        String value = typed.trim();
        if (value.matches("\\d{1,3}")) {
            return Integer.parseInt(value);
        }
        try {
            LocalDate born = LocalDate.parse(value.replace('/', '-'), DateTimeFormatter.ofPattern("d-M-yyyy"));
            return Period.between(born, LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The items of a comma list such as ",X_RAY,ECG", trimmed, empty ones left out. */
    private static Set<String> items(String commaList) {
        Set<String> items = new LinkedHashSet<>();
        for (String item : commaList.split(",")) {
            if (!item.trim().isEmpty()) {
                items.add(item.trim());
            }
        }
        return items;
    }

    private static List<String> strings(JsonArray array) {
        List<String> strings = new ArrayList<>();
        array.forEach(e -> strings.add(e.getAsString()));
        return strings;
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject to = new JsonObject();
        for (String key : keys) {
            to.add(key, from.get(key));
        }
        return to;
    }

    private static String text(JsonObject in, String key) {
        JsonElement value = in.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int number(String text) {
        Double value = maybeNumber(text);
        return value == null ? 0 : value.intValue();
    }

    private static double number(JsonObject in, String key) {
        Double value = maybeNumber(text(in, key));
        return value == null ? 0 : value;
    }

    private static Double maybeNumber(String text) {
        try {
            return Double.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static JsonObject field(String key, String value) {
        JsonObject object = new JsonObject();
        object.addProperty(key, value);
        return object;
    }

    private static String result(boolean ok) {
        return success(field("Result", ok ? "1" : "0"));
    }

    private static String success(JsonObject data) {
        return reply("Success", "Success", data);
    }

    private static String reply(String status, String message, JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Status", status);
        reply.addProperty("Message", message);
        reply.add("Data", data);
        return reply.toString();
    }

    private static JsonArray load(String file) {
        try (Reader reader = new InputStreamReader(
                CitizenApp.class.getResourceAsStream("/stubs/" + file), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonArray();
        } catch (IOException e) {
            throw new IllegalStateException("stubs/" + file + " cannot be read", e);
        }
    }
}

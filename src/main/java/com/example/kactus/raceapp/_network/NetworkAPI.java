/*
 * Turns each server endpoint into a typed result: every public call builds a path under URL_API
 * (query for GETs, form for POSTs), hands it to NetworkGet or NetworkPost through get or post, and
 * parsed wraps the caller's listener so that a result of 1 has its body run through that call's
 * Parser before the listener sees it. The per-type helpers read fields with optString, so absent
 * keys become ""; arrays and objects that a reply needs are read with get methods, whose
 * JSONException turns the result into 98. Some parsers also write GlobalVar (version, login,
 * premium, card, news, live odds), which screens read afterwards. The shared parsers hold no
 * state, so one instance serves many calls.
 */
package com.example.kactus.raceapp._network;

import com.example.kactus.raceapp.GlobalConstant.NetworkUtilListener;
import com.example.kactus.raceapp.GlobalURL;
import com.example.kactus.raceapp.GlobalAPI;
import com.example.kactus.raceapp.GlobalConstant;
import com.example.kactus.raceapp.GlobalVar;
import com.example.kactus.raceapp._data.Dividend;
import com.example.kactus.raceapp._data.HeroNew;
import com.example.kactus.raceapp._data.History;
import com.example.kactus.raceapp._data.HistoryTrack;
import com.example.kactus.raceapp._data.HorseData;
import com.example.kactus.raceapp._data.HorseDataDetail;
import com.example.kactus.raceapp._data.Morning;
import com.example.kactus.raceapp._data.Msg;
import com.example.kactus.raceapp._data.RData;
import com.example.kactus.raceapp._data.RaceHand;
import com.example.kactus.raceapp._data.RaceResult;
import com.example.kactus.raceapp._data.RaceTicker;
import com.example.kactus.raceapp._data.RaceTrackArr;
import com.example.kactus.raceapp._data.Same;
import com.example.kactus.raceapp._data.Summary;
import com.example.kactus.raceapp._data.TrackDetail;
import com.example.kactus.raceapp._data.TrackWork;
import com.example.kactus.raceapp._data.CWIN;
import com.example.kactus.raceapp._data.Jockey;
import com.example.kactus.raceapp._data.OddsHorse;
import com.example.kactus.raceapp._data.OddsQQPL;
import com.example.kactus.raceapp._data.OddsTTT;
import com.example.kactus.raceapp._data.TrueOdds;
import com.example.kactus.raceapp._data.TrueOddsMsg;
import com.example.kactus.raceapp._data.TrueOddsNews;
import java.util.LinkedHashMap;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The app's server calls. Replies are JSON keyed by the data classes' field names; each call
 * builds the data classes, fills the GlobalVar fields its callers read, and reports 1 with the
 * result, or the failure code with the raw reply.
 */
public class NetworkAPI {
    /** Turns a reply body into what the caller casts the result to. */
    private interface Parser {
        /**
         * Runs only on the body of a result-1 reply; throwing JSONException is how a parser
         * rejects a reply, and parsed turns that into 98.
         */
        Object parse(String body) throws JSONException;
    }

    /** GETs URL_API + path and hands the parsed reply on; an unreadable reply reports 98. */
    private static void get(String path, final Parser parser, final NetworkUtilListener listener) {
        NetworkGet.run(GlobalURL.URL_API + path, parsed(parser, listener));
    }

    /** POSTs the form (BasicNameValuePair list) to URL_API + path. */
    private static void post(String path, List list, final Parser parser, final NetworkUtilListener listener) {
        // The list is passed on untyped; callers build it with form.
        NetworkPost.run(GlobalURL.URL_API + path, parsed(parser, listener), list);
    }

    /**
     * Only result 1 is reworked: other codes and their objects reach the caller untouched. When
     * the parser throws, the local object has not been reassigned yet, so the caller gets 98
     * together with the raw body string and can still read the server's reply.
     */
    private static NetworkUtilListener parsed(final Parser parser, final NetworkUtilListener listener) {
        return new NetworkUtilListener() {
            @Override
            public void onResult(int result, Object object) {
                if (result == 1) {
                    try {
                        object = parser.parse((String) object);
                    } catch (JSONException e) {
                        result = 98;
                    }
                }
                // A null listener, as in putBettingHKJC, still lets the parser run, but the
                // outcome goes nowhere.
                if (listener != null) {
                    listener.onResult(result, object);
                }
            }
        };
    }

    // ---- card, accounts, records ----

    /** "a=1&b=2" with URL-encoded values, from name, value pairs. */
    private static String query(String... nv) {
        // Puts ? before the first pair and & before the rest: query("raceId", "3", "lang", "2")
        // gives "?raceId=3&lang=2", and no arguments give "". Only values are encoded, so "a b&c"
        // becomes "a+b%26c" while names go in as written. Arguments must come in pairs: an odd
        // count reads past the end and throws ArrayIndexOutOfBoundsException.
        StringBuilder sb = new StringBuilder();
        try {
            for (int i = 0; i < nv.length; i += 2) {
                sb.append(i == 0 ? "?" : "&").append(nv[i]).append("=").append(URLEncoder.encode(nv[i + 1], "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this is not expected; it is
            // rethrown unchecked so callers need no throws clause.
            throw new RuntimeException(e);
        }
        return sb.toString();
    }

    /** The form of a POST, from name, value pairs. */
    private static List<BasicNameValuePair> form(String... nv) {
        List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        // Same pairing rule as query, but values are added unencoded.
        for (int i = 0; i < nv.length; i += 2) list.add(new BasicNameValuePair(nv[i], nv[i + 1]));
        return list;
    }

    /** Replies of the account calls: {"Success":1} or {"Success":0,"Error":"n"}; a refusal reports 98 and the reply. */
    private static final Parser SUCCESS = new Parser() {
        @Override
        public Object parse(String body) throws JSONException {
            // A missing Success key also throws from getInt, so any reply that is not a plain
            // success becomes 98 with its raw text, which holds the Error code; on success the raw
            // body is the result.
            if (new JSONObject(body).getInt("Success") != 1) throw new JSONException("refused");
            return body;
        }
    };

    /**
     * Copies the array's items as strings in reply order; an empty array gives an empty list.
     */
    private static List<String> strings(JSONArray a) throws JSONException {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < a.length(); i++) list.add(a.getString(i));
        return list;
    }

    /**
     * Reads every field with optString, so this and the other plain helpers never throw and an
     * absent key gives "". Values are positional: adding a field means adding its key here at the
     * same position as the matching constructor parameter.
     */
    private static RData rData(JSONObject o) {
        return new RData(o.optString("RaceDate"), o.optString("RaceVenue"), o.optString("RaceID"), o.optString("FinalCollate"), o.optString("Void"), o.optString("Partial"), o.optString("PostTime"), o.optString("DivAnnounce"), o.optString("RaceTrack"), o.optString("RaceGoing"), o.optString("RaceCourse"), o.optString("RaceEngName"), o.optString("RaceTCName"), o.optString("RaceSCName"), o.optString("BetType"), o.optString("PoolID"), o.optString("HorseCount"), o.optString("Position1"), o.optString("Position2"), o.optString("Position3"), o.optString("Position4"), o.optString("RaceResult"), o.optString("GotResult"),
                o.optString("RaceGoing_TC"), o.optString("RaceGoing_SC"), o.optString("RaceClass_TC"), o.optString("RaceClass_SC"), o.optString("RaceClass_EN"), o.optString("Dist_TC"), o.optString("Dist_SC"), o.optString("Dist_EN"),
                o.optString("RaceVenue_TC"), o.optString("RaceVenue_SC"), o.optString("RaceVenue_EN"), o.optString("RaceTrack_TC"), o.optString("RaceTrack_SC"), o.optString("RaceTrack_EN"));
    }

    /**
     * RaceID and HorseID read here are what new_updateWPL later matches on when it overwrites
     * WinOdds, WinHotFav, PlaOdds and PlaHotFav in place.
     */
    private static HorseData horseData(JSONObject o) {
        return new HorseData(o.optString("RaceID"), o.optString("HorseID"), o.optString("Draw"), o.optString("HorseNum"), o.optString("HorseEngName"), o.optString("HorseSCName"), o.optString("HorseTCName"), o.optString("JockeyEngName"), o.optString("JockeyTCName"), o.optString("JockeySCName"), o.optString("TrainerEngName"), o.optString("TrainerTCName"), o.optString("TrainerSCName"), o.optString("Weight"), o.optString("Rating"), o.optString("LastSixRun"), o.optString("Gear"), o.optString("JockeyID"), o.optString("TrainerID"), o.optString("WinOdds"), o.optString("WinHotFav"), o.optString("PlaOdds"), o.optString("PlaHotFav"), o.optString("Handicap"), o.optString("Scratched"), o.optString("RunType"), o.optString("VTD"), o.optString("RT_TC"), o.optString("RT_SC"), o.optString("RT_EN"));
    }

    private static RaceTicker raceTicker(JSONObject o) {
        return new RaceTicker(o.optString("id"), o.optString("display_ts"), o.optString("lang"), o.optString("racedate"), o.optString("raceid"), o.optString("horseno"), o.optString("horse_id"), o.optString("title"), o.optString("content"));
    }

    /**
     * Unlike the plain helpers, dividends and raceTrackArrs are required: getJSONArray throws when
     * either is absent, failing the whole reply with 98 instead of giving empty lists; an empty
     * array [] is fine.
     */
    private static RaceResult raceResult(JSONObject o) throws JSONException {
        List<Dividend> dividends = new ArrayList<Dividend>();
        JSONArray a = o.getJSONArray("dividends");
        for (int i = 0; i < a.length(); i++) {
            JSONObject d = a.getJSONObject(i);
            dividends.add(new Dividend(d.optString("Pool"), d.optString("WinComb"), d.optString("TypeID"), d.optString("Dividend")));
        }
        List<RaceTrackArr> raceTrackArrs = new ArrayList<RaceTrackArr>();
        a = o.getJSONArray("raceTrackArrs");
        for (int i = 0; i < a.length(); i++) {
            JSONObject t = a.getJSONObject(i);
            raceTrackArrs.add(new RaceTrackArr(t.optString("RaceID"), t.optString("RaceTrack")));
        }
        return new RaceResult(o.optString("RaceDate"), o.optString("RaceVenue"), o.optString("RaceID"), o.optString("FinalCollate"), o.optString("Void"), o.optString("Partial"), o.optString("PostTime"), o.optString("DivAnnounce"), o.optString("RaceTrack"), o.optString("RaceGoing"), o.optString("RaceCourse"), o.optString("RaceClass"), o.optString("Distance"), o.optString("GotResult"), o.optString("Name"), o.optString("SectionTS"), o.optString("FinishTime"), o.optString("DTNo"), o.optString("DBLNo"), dividends, raceTrackArrs);
    }

    private static History history(JSONObject o) {
        return new History(o.optString("RaceDate"), o.optString("RaceVenue"), o.optString("RaceID"), o.optString("RaceGoing"), o.optString("RaceCourse"), o.optString("RaceTrack"), o.optString("RaceClass"),
                o.optString("Distance"), o.optString("Place"), o.optString("HorseNo"), o.optString("EngJockeyName"), o.optString("TCJockeyName"),
                o.optString("EngTrainerName"), o.optString("TCTrainerName"), o.optString("ActualWeight"), o.optString("HorseWeight"), o.optString("Draw"),
                o.optString("LBW"), o.optString("RunningPos"), o.optString("FinishTime"), o.optString("LASTFAST"), o.optString("WinOdds"), o.optString("Gear"), o.optString("Rating"),
                o.optString("TCREPORT"), o.optString("EngREPORT"), o.optString("RCDSTR"), o.optString("STDSTR"), o.optString("std_time"),
                o.optString("RaceGoing_TC"), o.optString("RaceGoing_SC"), o.optString("RaceClass_TC"), o.optString("RaceClass_SC"), o.optString("RaceClass_EN"),
                o.optString("Dist_TC"), o.optString("Dist_SC"), o.optString("Dist_EN"),
                o.optString("RaceVenue_TC"), o.optString("RaceVenue_SC"), o.optString("RaceVenue_EN"),
                o.optString("RaceTrack_TC"), o.optString("RaceTrack_SC"), o.optString("RaceTrack_EN"),
                o.optString("SCJockeyName"), o.optString("SCTrainerName"), o.optString("SCREPORT"));
    }

    /**
     * History is required the same way, while each entry goes through history, whose keys are all
     * optional.
     */
    private static HorseDataDetail horseDataDetail(JSONObject o) throws JSONException {
        List<History> histories = new ArrayList<History>();
        JSONArray a = o.getJSONArray("History");
        for (int i = 0; i < a.length(); i++) histories.add(history(a.getJSONObject(i)));
        return new HorseDataDetail(o.optString("RaceDate"), o.optString("RaceVenue"), o.optString("RaceID"), o.optString("RaceTrack"), o.optString("Distance"), o.optString("HorseID"), o.optString("Rating"), o.optString("LastHorseWeight"), o.optString("HorseWeight"), o.optString("Sex"), o.optString("AGE"), o.optString("Equipment"), o.optString("MINRATING"), o.optString("MAXRATING"), o.optString("TrackWork"), o.optString("MINFINISH"), o.optString("FASTLAST"), histories);
    }

    /**
     * Both trackWorks and summaries must be present, even if only as [], or the whole reply fails
     * with 98.
     */
    private static Morning morning(JSONObject o) throws JSONException {
        List<TrackWork> trackWorks = new ArrayList<TrackWork>();
        JSONArray a = o.getJSONArray("trackWorks");
        for (int i = 0; i < a.length(); i++) {
            JSONObject t = a.getJSONObject(i);
            trackWorks.add(new TrackWork(t.optString("TrackDate"), t.optString("TrackType"), t.optString("Venue"), t.optString("Workouts"), t.optString("Gear")));
        }
        List<Summary> summaries = new ArrayList<Summary>();
        a = o.getJSONArray("summaries");
        for (int i = 0; i < a.length(); i++) {
            JSONObject s = a.getJSONObject(i);
            summaries.add(new Summary(s.optString("sum"), s.optString("name")));
        }
        return new Morning(trackWorks, summaries);
    }

    private static Same same(JSONObject o) {
        return new Same(o.optString("racedate"), o.optString("RaceGoing"), o.optString("RaceTrack"), o.optString("RaceClass"), o.optString("Venue"), o.optString("course"), o.optString("dist"), o.optString("place"), o.optString("odds"), o.optString("weight"), o.optString("hrwgt"), o.optString("draw"), o.optString("rate"), o.optString("gear"), o.optString("lbw"), o.optString("fts"), o.optString("jockey"), o.optString("trainer"), o.optString("pos"), o.optString("sectionts"), o.optString("last"), o.optString("stdtime"), o.optString("jctime"), o.optString("result"));
    }

    private static TrackDetail trackDetail(JSONObject o) {
        return new TrackDetail(o.optString("TrackDate"), o.optString("RaceID"), o.optString("Venue"), o.optString("Track"), o.optString("Course"), o.optString("mClass"), o.optString("Distance"), o.optString("RName_SC"), o.optString("RName"), o.optString("T1"), o.optString("T2"), o.optString("T3"), o.optString("T4"), o.optString("T5"), o.optString("T6"), o.optString("FTime"), o.optString("StdTime"));
    }

    private static HistoryTrack historyTrack(JSONObject o) {
        return new HistoryTrack(o.optString("key"), o.optString("RMFlog"), o.optString("Rank"), o.optString("HorseNo"), o.optString("HorseNum"), o.optString("Rating"), o.optString("CRating"), o.optString("Gear"), o.optString("HorseTCName"), o.optString("HorseENGName"), o.optString("HorseSCName"), o.optString("JockeyID"), o.optString("JockeyTCName"), o.optString("JockeyENGName"), o.optString("JockeySCName"), o.optString("TrainerID"), o.optString("TrainerTCName"), o.optString("TrainerENGName"), o.optString("TrainerSCName"), o.optString("ExWeight"), o.optString("HorseWeight"), o.optString("BarDraw"), o.optString("WinDist"), o.optString("RunPos"), o.optString("FinishTime"), o.optString("Win"), o.optString("FTime"), o.optString("T1"), o.optString("T2"), o.optString("T3"), o.optString("T4"), o.optString("T5"), o.optString("T6"));
    }

    private static HeroNew heroNew(JSONObject o) {
        return new HeroNew(o.optString("RDate"), o.optString("Venue"), o.optString("RaceID"), o.optString("Track"), o.optString("Going"), o.optString("Course"), o.optString("mClass"), o.optString("Name"), o.optString("Distance"), o.optString("T1"), o.optString("T2"), o.optString("T3"), o.optString("T4"), o.optString("highest_4"));
    }

    private static Msg msg(JSONObject o) {
        return new Msg(o.optString("ubid"), o.optString("cid"), o.optString("did"), o.optString("rs"), o.optString("msg"), o.optString("ts"), o.optString("pr"), o.optString("lc"), o.optString("hc"));
    }

    /**
     * The name is optional, but race and res must both be arrays, so one malformed entry fails the
     * whole ranking.
     */
    private static RaceHand raceHand(JSONObject o) throws JSONException {
        return new RaceHand(o.optString("name"), strings(o.getJSONArray("race")), strings(o.getJSONArray("res")));
    }

    /** The server's app version and odds source: {"WEB_APPVERSION":"1.0","isOddfromDB":false}. */
    public static void getVersion(NetworkUtilListener listener) {
        get("getVersion", new Parser() {
            @Override
            public Object parse(String body) throws JSONException {
                // WEB_APPVERSION is written before isOddfromDB is read, so a reply lacking
                // isOddfromDB still updates the version yet reports 98.
                JSONObject o = new JSONObject(body);
                GlobalVar.WEB_APPVERSION = o.getString("WEB_APPVERSION");
                GlobalVar.isOddfromDB = o.getBoolean("isOddfromDB");
                return body;
            }
        }, listener);
    }

    /** Logs in with LOGIN_EMAIL/LOGIN_PASS; the reply text goes on as it is (LoginAct reads Success and Error). */
    public static void getLogin(NetworkUtilListener listener) {
        // The credentials are copied when the request is built, so what is saved on success is
        // exactly what was sent even if GlobalVar changes before the reply arrives.
        final String email = GlobalVar.LOGIN_EMAIL;
        final String pass = GlobalVar.LOGIN_PASS;
        get("getLogin" + query("email", email, "pass", pass), new Parser() {
            @Override
            public Object parse(String body) throws JSONException {
                // A refused login parses cleanly and still reports 1; only Success 1 sets isLOGIN
                // and stores the credentials, and nothing here sets isLOGIN back to false. A reply
                // without Success reports 98.
                if (new JSONObject(body).getInt("Success") == 1) {
                    GlobalVar.isLOGIN = true;
                    GlobalAPI.savePreference(GlobalConstant.PREF_EMAIL, email);
                    GlobalAPI.savePreference(GlobalConstant.PREF_LOGIN_PASS, pass);
                }
                return body;
            }
        }, listener);
    }

    /** The premium account check of USER_ACC/USER_PASS: {"isPAID_KACTUS":false,"USER_EXP_DATE":""}. */
    public static void getPremium(NetworkUtilListener listener) {
        get("getPremium" + query("acc", GlobalVar.USER_ACC, "pass", GlobalVar.USER_PASS), new Parser() {
            @Override
            public Object parse(String body) throws JSONException {
                // As in getVersion, isPAID_KACTUS is already written when a missing USER_EXP_DATE
                // makes the reply report 98.
                JSONObject o = new JSONObject(body);
                GlobalVar.isPAID_KACTUS = o.getBoolean("isPAID_KACTUS");
                GlobalVar.USER_EXP_DATE = o.getString("USER_EXP_DATE");
                return body;
            }
        }, listener);
    }

    /** The race card: {"races":[RData],"horses":[HorseData]} into RDATAS, HORSEDATAS and RACEDATE. */
    public static void getRaceData(NetworkUtilListener listener) {
        get("getRaceData", new Parser() {
            @Override
            public Object parse(String body) throws JSONException {
                // Both lists are built in full before any global is touched, so a reply that fails
                // part-way leaves the previous card in GlobalVar intact.
                JSONObject o = new JSONObject(body);
                List<RData> rDatas = new ArrayList<RData>();
                JSONArray a = o.getJSONArray("races");
                for (int i = 0; i < a.length(); i++) rDatas.add(rData(a.getJSONObject(i)));
                List<HorseData> horseDatas = new ArrayList<HorseData>();
                a = o.getJSONArray("horses");
                for (int i = 0; i < a.length(); i++) horseDatas.add(horseData(a.getJSONObject(i)));
                // The shared lists are cleared and refilled rather than replaced, so a screen
                // holding GlobalVar.RDATAS or HORSEDATAS sees the new card through the same
                // reference.
                GlobalVar.RDATAS.clear();
                GlobalVar.RDATAS.addAll(rDatas);
                GlobalVar.HORSEDATAS.clear();
                GlobalVar.HORSEDATAS.addAll(horseDatas);
                // The first race's date stands for the whole meeting; an empty races array gives
                // "".
                GlobalVar.RACEDATE = rDatas.isEmpty() ? "" : rDatas.get(0).getRaceDate();
                // The caller gets the local list, a separate List holding the same RData objects
                // as GlobalVar.RDATAS.
                return rDatas;
            }
        }, listener);
    }

    /** News of the language: [RaceTicker] into RACETICKERS, their titles into STR_RACETICKER. */
    public static void getNews(NetworkUtilListener listener) {
        get("getNews" + query("lang", GlobalVar.LANGUAGE), new Parser() {
            @Override
            public Object parse(String body) throws JSONException {
                // Uses the language current when the call was made, since LANGUAGE was read while
                // building the path.
                JSONArray a = new JSONArray(body);
                List<RaceTicker> raceTickers = new ArrayList<RaceTicker>();
                String ticker = "";
                for (int i = 0; i < a.length(); i++) {
                    RaceTicker k = raceTicker(a.getJSONObject(i));
                    raceTickers.add(k);
                    // Titles are joined by four spaces with no leading separator: titles "A", "B",
                    // "C" give "A    B    C", and an empty array gives "".
                    ticker += (i == 0 ? "" : "    ") + k.getTitle();
                }
                // Swapped in only after the whole array parsed, as in getRaceData, so a failed
                // reply keeps the old news.
                GlobalVar.RACETICKERS.clear();
                GlobalVar.RACETICKERS.addAll(raceTickers);
                GlobalVar.STR_RACETICKER = ticker;
                return raceTickers;
            }
        }, listener);
    }

    /** The dates that have results: ["2024-03-10", ...]. */
    public static void getRaceDate(NetworkUtilListener listener) {
        get("getRaceDate", new Parser() {
            @Override
            public Object parse(String body) throws JSONException {
                return strings(new JSONArray(body));
            }
        }, listener);
    }

    public static void getRaceResult(NetworkUtilListener listener, String date, String raceId) {
        get("getRaceResult" + query("date", date, "raceId", raceId), new Parser() {
            @Override
            public Object parse(String body) throws JSONException {
                // The result is one RaceResult, and the parse fails if its dividends or
                // raceTrackArrs array is missing.
                return raceResult(new JSONObject(body));
            }
        }, listener);
    }

    public static void getHorseDetail(String horseNum, NetworkUtilListener listener) {
        get("getHorseDetail" + query("horseNum", horseNum), new Parser() {
            @Override
            public Object parse(String body) throws JSONException {
                // The result is one HorseDataDetail, with its History list parsed inside.
                return horseDataDetail(new JSONObject(body));
            }
        }, listener);
    }

    public static void getMorning(NetworkUtilListener listener, String horseNum) {
        get("getMorning" + query("horseNum", horseNum), new Parser() {
            @Override
            public Object parse(String body) throws JSONException {
                return morning(new JSONObject(body));
            }
        }, listener);
    }

    public static void getSame(NetworkUtilListener listener, String horseNum) {
        get("getSame" + query("horseNum", horseNum), new Parser() {
            @Override
            public Object parse(String body) throws JSONException {
                // The result is a List of Same in reply order; every item must be an object.
                JSONArray a = new JSONArray(body);
                List<Same> sames = new ArrayList<Same>();
                for (int i = 0; i < a.length(); i++) sames.add(same(a.getJSONObject(i)));
                return sames;
            }
        }, listener);
    }

    /** A past race: {"TrackDetail":{...},"HistoryTrack":[...]} into Object[]{TrackDetail, List<HistoryTrack>}. */
    public static void getSameTrack(NetworkUtilListener listener, String date, String raceId) {
        get("getSameTrack" + query("date", date, "raceId", raceId), new Parser() {
            @Override
            public Object parse(String body) throws JSONException {
                // HistoryTrack is parsed before TrackDetail is read, so a missing TrackDetail
                // object fails the reply with 98 even when the rows were fine; the caller must
                // unpack the array by position.
                JSONObject o = new JSONObject(body);
                List<HistoryTrack> historyTracks = new ArrayList<HistoryTrack>();
                JSONArray a = o.getJSONArray("HistoryTrack");
                for (int i = 0; i < a.length(); i++) historyTracks.add(historyTrack(a.getJSONObject(i)));
                return new Object[]{trackDetail(o.getJSONObject("TrackDetail")), historyTracks};
            }
        }, listener);
    }

    /** [RaceHand] of the ranking named by path. */
    private static void getRaceHand(String path, NetworkUtilListener listener) {
        get(path, new Parser() {
            @Override
            public Object parse(String body) throws JSONException {
                // One private parser serves both rankings; the two public wrappers below differ
                // only in the endpoint name.
                JSONArray a = new JSONArray(body);
                List<RaceHand> raceHands = new ArrayList<RaceHand>();
                for (int i = 0; i < a.length(); i++) raceHands.add(raceHand(a.getJSONObject(i)));
                return raceHands;
            }
        }, listener);
    }

    public static void getRaceHand_Jockey(NetworkUtilListener listener) {
        getRaceHand("getRaceHand_Jockey", listener);
    }

    public static void getRaceHand_Trainer(NetworkUtilListener listener) {
        getRaceHand("getRaceHand_Trainer", listener);
    }

    /** [HeroNew] of the list named by path. */
    private static void getHeroNew(String path, NetworkUtilListener listener) {
        get(path, new Parser() {
            @Override
            public Object parse(String body) throws JSONException {
                // The hero news and tips lists share this HeroNew format and differ only in
                // endpoint.
                JSONArray a = new JSONArray(body);
                List<HeroNew> heroNews = new ArrayList<HeroNew>();
                for (int i = 0; i < a.length(); i++) heroNews.add(heroNew(a.getJSONObject(i)));
                return heroNews;
            }
        }, listener);
    }

    public static void getHeroNews(NetworkUtilListener listener) {
        getHeroNew("getHeroNews", listener);
    }

    public static void getTips(NetworkUtilListener listener) {
        getHeroNew("getTips", listener);
    }

    public static void getComment(NetworkUtilListener listener) {
        get("getComment", new Parser() {
            @Override
            public Object parse(String body) throws JSONException {
                JSONArray a = new JSONArray(body);
                List<Msg> msgs = new ArrayList<Msg>();
                // Every item must be an object; all Msg fields are optional.
                for (int i = 0; i < a.length(); i++) msgs.add(msg(a.getJSONObject(i)));
                return msgs;
            }
        }, listener);
    }

    /** Sends a message under the nickname of this device (DID). */
    public static void postComment(String msg, NetworkUtilListener listener) {
        // DID is read when the call is made and sent as it stands, "" if App got no Android ID; a
        // refusal reports 98 with the reply.
        post("postComment", form("did", GlobalVar.DID, "msg", msg), SUCCESS, listener);
    }

    public static void postRegister(String email, String phone, String pass, String q1, String q2, String q3, NetworkUtilListener listener) {
        // The three security answers go as q1, q2 and q3, and SUCCESS makes any refusal 98 with
        // the reply text.
        post("postRegister", form("email", email, "phone", phone, "pass", pass, "q1", q1, "q2", q2, "q3", q3), SUCCESS, listener);
    }

    /** Registers the comment nickname of this device (DID). */
    public static void postRegister(String nickname, NetworkUtilListener listener) {
        // This overload shares the postRegister name but posts to postNickname; the two are told
        // apart only by their parameter lists.
        post("postNickname", form("did", GlobalVar.DID, "nickname", nickname), SUCCESS, listener);
    }

    /** Sets a new password when the answer to security question questionNo (1..3) matches. */
    public static void postForgotPassword(String email, int questionNo, String answer, String newPass, NetworkUtilListener listener) {
        // questionNo is sent as its decimal string, so 2 becomes "2", and the new password goes
        // under the key pass.
        post("postForgotPassword", form("email", email, "questionNo", String.valueOf(questionNo), "answer", answer, "pass", newPass), SUCCESS, listener);
    }

    /** The promotion pages: ["1"]. */
    public static void getPromotionNum(NetworkUtilListener listener) {
        get("getPromotionNum", new Parser() {
            @Override
            public Object parse(String body) throws JSONException {
                // The result is a List of String, one per promotion page, in reply order.
                return strings(new JSONArray(body));
            }
        }, listener);
    }

    /** Reports a press of the betting button; nobody waits for the reply. */
    public static void putBettingHKJC() {
        // With no listener, parsed still runs SUCCESS but hands the outcome to no one, so a
        // failure here is silent.
        post("putBettingHKJC", form("did", GlobalVar.DID), SUCCESS, null);
    }


    // ---- odds ----

    /** Horses of an odds reply, keys OddsHorse's field names. */
    private static List<OddsHorse> oddsHorses(JSONArray a) throws JSONException {
        // Each item must be an object, or getJSONObject throws and the reply fails; its fields are
        // all optional.
        List<OddsHorse> list = new ArrayList<OddsHorse>();
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            list.add(new OddsHorse(o.optString("RaceID"), o.optString("HorseID"), o.optString("HandicapWeight"), o.optString("BarDraw"), o.optString("Win"), o.optString("hot1"), o.optString("Pla"), o.optString("hot2"), o.optString("HNAME")));
        }
        return list;
    }

    /** A grid of rows, each a list of OddsQQPL cells; absent keys stay "". */
    private static List<List<OddsQQPL>> grid(JSONArray a) throws JSONException {
        // Rows keep reply order and need not share a length; every row must be an array and every
        // cell an object. For example [[{"Qodds":"5.2"}],[]] gives two rows: the first holds one
        // cell whose Podds, QHot and PHot are "", and the second is empty.
        List<List<OddsQQPL>> rows = new ArrayList<List<OddsQQPL>>();
        for (int i = 0; i < a.length(); i++) {
            JSONArray r = a.getJSONArray(i);
            List<OddsQQPL> row = new ArrayList<OddsQQPL>();
            for (int j = 0; j < r.length(); j++) {
                JSONObject o = r.getJSONObject(j);
                row.add(new OddsQQPL(o.optString("Qodds"), o.optString("Podds"), o.optString("QHot"), o.optString("PHot")));
            }
            rows.add(row);
        }
        return rows;
    }

    /**
     * Used by every call whose reply is a bare grid of OddsQQPL cells.
     */
    private static final Parser GRID = new Parser() {
        @Override
        public Object parse(String body) throws JSONException {
            return grid(new JSONArray(body));
        }
    };

    /** Combination lists: first pool in Comb / odds1, second in Comb2 / odds2 (Mics.conv splits them). */
    private static final Parser COMBS = new Parser() {
        @Override
        public Object parse(String body) throws JSONException {
            JSONArray a = new JSONArray(body);
            List<OddsTTT> list = new ArrayList<OddsTTT>();
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i);
                // Comb2 and odds2 are optional, so an item carrying only the first pool leaves
                // them "".
                list.add(new OddsTTT(o.optString("Comb"), o.optString("odds1"), o.optString("Comb2"), o.optString("odds2")));
            }
            return list;
        }
    };

    /** Legs in race order: [{"raceID":..,"horses":[..]}, ..] into a map keyed by race id. */
    private static final Parser LEGS = new Parser() {
        @Override
        public Object parse(String body) throws JSONException {
            // The LinkedHashMap keeps the legs in reply order; if a raceID repeats, the later
            // horses replace the earlier list while the key keeps its first position.
            JSONArray a = new JSONArray(body);
            LinkedHashMap<String, List<OddsHorse>> map = new LinkedHashMap<String, List<OddsHorse>>();
            for (int i = 0; i < a.length(); i++) {
                // raceID and horses are required here, unlike the optional fields of each horse.
                map.put(a.getJSONObject(i).getString("raceID"), oddsHorses(a.getJSONObject(i).getJSONArray("horses")));
            }
            return map;
        }
    };

    /**
     * Shared by getJockey and new_getJockey; the six keys go into Jockey's constructor in order.
     */
    private static final Parser JOCKEYS = new Parser() {
        @Override
        public Object parse(String body) throws JSONException {
            JSONArray a = new JSONArray(body);
            List<Jockey> list = new ArrayList<Jockey>();
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i);
                list.add(new Jockey(o.optString("sel"), o.optString("name"), o.optString("rest"), o.optString("odds"), o.optString("point"), o.optString("open")));
            }
            return list;
        }
    };

    /** Current win/place odds and hot marks of the race, set on its HorseData in GlobalVar.HORSEDATAS. */
    public static void new_updateWPL(NetworkUtilListener listener, String raceDate, String venue, String raceId) {
        get("new_updateWPL" + query("raceDate", raceDate, "venue", venue, "raceId", raceId), new Parser() {
            @Override
            public Object parse(String body) throws JSONException {
                // Each reply row is checked against every horse of the card, so the cost is rows
                // times horses. Nothing is updated unless getRaceData has filled HORSEDATAS first.
                // A row matching no HorseData is ignored, and every HorseData sharing its RaceID
                // and HorseID is updated.
                JSONArray a = new JSONArray(body);
                for (int i = 0; i < a.length(); i++) {
                    JSONObject o = a.getJSONObject(i);
                    for (HorseData h : GlobalVar.HORSEDATAS) {
                        // RaceID and HorseID are required: a row without one throws and reports
                        // 98, but the rows before it have already been applied, so the card can be
                        // left partly updated.
                        if (h.getRaceID().equals(o.getString("RaceID")) && h.getHorseID().equals(o.getString("HorseID"))) {
                            h.setWinOdds(o.optString("WinOdds"));
                            h.setWinHotFav(o.optString("WinHotFav"));
                            h.setPlaOdds(o.optString("PlaOdds"));
                            h.setPlaHotFav(o.optString("PlaHotFav"));
                        }
                    }
                }
                // The listener gets the raw body; the new values are read from HORSEDATAS.
                return body;
            }
        }, listener);
    }

    public static void getOdds_CWIN(NetworkUtilListener listener, String raceId) {
        get("getOdds_CWIN" + query("raceId", raceId), new Parser() {
            @Override
            public Object parse(String body) throws JSONException {
                JSONArray a = new JSONArray(body);
                List<CWIN> list = new ArrayList<CWIN>();
                for (int i = 0; i < a.length(); i++) {
                    JSONObject o = a.getJSONObject(i);
                    // Every CWIN field is optional; the result is a List of CWIN in reply order.
                    list.add(new CWIN(o.optString("RaceDate"), o.optString("RaceVenue"), o.optString("RaceID"), o.optString("SelStr"), o.optString("HorseID"), o.optString("HotFav"), o.optString("Odds"), o.optString("SelName_en"), o.optString("SelName_sc"), o.optString("SelName_tc"), o.optString("TS")));
                }
                return list;
            }
        }, listener);
    }

    /** The A1, A2, A3 odds. */
    public static void new_getOdds_CWIN(NetworkUtilListener listener, String raceId) {
        get("new_getOdds_CWIN" + query("raceId", raceId), new Parser() {
            @Override
            public Object parse(String body) throws JSONException {
                // The result is a List of String in reply order.
                return strings(new JSONArray(body));
            }
        }, listener);
    }

    /**
     * This, new_getOdds_QIN, new_getOdds_QPL and new_getOdds_DBL differ only in endpoint; each
     * returns a List of rows of OddsQQPL from GRID.
     */
    public static void getOdds_QQPL(NetworkUtilListener listener, String raceId) {
        get("getOdds_QQPL" + query("raceId", raceId), GRID, listener);
    }

    public static void new_getOdds_QIN(NetworkUtilListener listener, String raceId) {
        get("new_getOdds_QIN" + query("raceId", raceId), GRID, listener);
    }

    public static void new_getOdds_QPL(NetworkUtilListener listener, String raceId) {
        get("new_getOdds_QPL" + query("raceId", raceId), GRID, listener);
    }

    /**
     * The six combination calls from here on all return a List of OddsTTT from COMBS and differ
     * only in endpoint.
     */
    public static void getOdds_FFF(NetworkUtilListener listener, String raceId) {
        get("getOdds_FFF" + query("raceId", raceId), COMBS, listener);
    }

    public static void new_getOdds_QTT(NetworkUtilListener listener, String raceId) {
        get("new_getOdds_QTT" + query("raceId", raceId), COMBS, listener);
    }

    public static void new_getOdds_FF(NetworkUtilListener listener, String raceId) {
        get("new_getOdds_FF" + query("raceId", raceId), COMBS, listener);
    }

    public static void getOdds_TTT(NetworkUtilListener listener, String raceId) {
        get("getOdds_TTT" + query("raceId", raceId), COMBS, listener);
    }

    public static void new_getOdds_TCE(NetworkUtilListener listener, String raceId) {
        get("new_getOdds_TCE" + query("raceId", raceId), COMBS, listener);
    }

    public static void new_getOdds_TRI(NetworkUtilListener listener, String raceId) {
        get("new_getOdds_TRI" + query("raceId", raceId), COMBS, listener);
    }

    /** {horses1, horses2, odds}: the two legs' horses and the grid. */
    public static void getOdds_DBL(NetworkUtilListener listener, String raceId) {
        get("getOdds_DBL" + query("raceId", raceId, "lang", GlobalVar.LANGUAGE), new Parser() {
            @Override
            public Object parse(String body) throws JSONException {
                // All three parts are required; the caller takes them by position: 0 and 1 as the
                // two legs' List of OddsHorse, 2 as the grid.
                JSONObject o = new JSONObject(body);
                return new Object[]{oddsHorses(o.getJSONArray("horses1")), oddsHorses(o.getJSONArray("horses2")), grid(o.getJSONArray("odds"))};
            }
        }, listener);
    }

    public static void new_getOdds_DBL(NetworkUtilListener listener, String raceId) {
        get("new_getOdds_DBL" + query("raceId", raceId), GRID, listener);
    }

    /**
     * The four multi-leg pools share LEGS and return a LinkedHashMap from race id to List of
     * OddsHorse; like getOdds_DBL, they send LANGUAGE as it is when the call is made.
     */
    public static void getOdds_TBL(NetworkUtilListener listener, String raceId) {
        get("getOdds_TBL" + query("raceId", raceId, "lang", GlobalVar.LANGUAGE), LEGS, listener);
    }

    public static void getOdds_DT(NetworkUtilListener listener, String raceId) {
        get("getOdds_DT" + query("raceId", raceId, "lang", GlobalVar.LANGUAGE), LEGS, listener);
    }

    public static void getOdds_TT(NetworkUtilListener listener, String raceId) {
        get("getOdds_TT" + query("raceId", raceId, "lang", GlobalVar.LANGUAGE), LEGS, listener);
    }

    public static void getOdds_SIX(NetworkUtilListener listener, String raceId) {
        get("getOdds_SIX" + query("raceId", raceId, "lang", GlobalVar.LANGUAGE), LEGS, listener);
    }

    /**
     * Both jockey calls send the current LANGUAGE and return a List of Jockey.
     */
    public static void getJockey(NetworkUtilListener listener) {
        get("getJockey" + query("lang", GlobalVar.LANGUAGE), JOCKEYS, listener);
    }

    public static void new_getJockey(NetworkUtilListener listener) {
        get("new_getJockey" + query("lang", GlobalVar.LANGUAGE), JOCKEYS, listener);
    }

    public static void getTrueOdds(NetworkUtilListener listener, String raceDate, String raceId) {
        get("getTrueOdds" + query("raceDate", raceDate, "raceId", raceId, "lang", GlobalVar.LANGUAGE), new Parser() {
            @Override
            public Object parse(String body) throws JSONException {
                JSONArray a = new JSONArray(body);
                List<TrueOdds> list = new ArrayList<TrueOdds>();
                for (int i = 0; i < a.length(); i++) {
                    JSONObject o = a.getJSONObject(i);
                    // Every TrueOdds field is optional; the result is a List of TrueOdds in reply
                    // order.
                    list.add(new TrueOdds(o.optString("HorseID"), o.optString("HNAME"), o.optString("Scratched"), o.optString("Odds"), o.optString("HotFav"), o.optString("TODDS"), o.optString("TRUEODDS"), o.optString("TYPE")));
                }
                return list;
            }
        }, listener);
    }

    /** [{"horseid":..,"msgs":[{"type","msg","TRUEODDS"}]}]. */
    public static void getTrueOddsNews(NetworkUtilListener listener, String raceDate, String raceId) {
        get("getTrueOddsNews" + query("raceDate", raceDate, "raceId", raceId, "lang", GlobalVar.LANGUAGE), new Parser() {
            @Override
            public Object parse(String body) throws JSONException {
                JSONArray a = new JSONArray(body);
                List<TrueOddsNews> list = new ArrayList<TrueOddsNews>();
                for (int i = 0; i < a.length(); i++) {
                    // The msgs array is required, so one entry without it fails the whole reply,
                    // while horseid and each message's fields are optional.
                    JSONArray m = a.getJSONObject(i).getJSONArray("msgs");
                    List<TrueOddsMsg> msgs = new ArrayList<TrueOddsMsg>();
                    for (int j = 0; j < m.length(); j++) {
                        JSONObject o = m.getJSONObject(j);
                        msgs.add(new TrueOddsMsg(o.optString("type"), o.optString("msg"), o.optString("TRUEODDS")));
                    }
                    // TrueOddsNews takes the messages first and the horse id second.
                    list.add(new TrueOddsNews(msgs, a.getJSONObject(i).optString("horseid")));
                }
                return list;
            }
        }, listener);
    }
}

/*
 * Binds the card, account, comment and betting call names to handlers through StubServer.register
 * in registerAll, and each handler takes the request's parameter map and returns JSON text. Card
 * handlers ask StubServer.json for meeting.json on every request, and entry and part build the
 * handlers that return one horse's entry or one whole list. Accounts, nicknames, comments and the
 * press count live in static fields, so postComment succeeds only for a device id that
 * postNickname has already given a nickname. Replies are {"Success":1}, or
 * {"Success":0,"Error":code} when a request is refused, while data that is missing throws instead.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in server (see StubServer): the race card, results, horse records, news, tips
 * and rankings from meeting.json, and the accounts, nicknames, comments and betting presses, kept
 * in memory while the server runs (the server answers one request at a time).
 */
public class CardApis {
    /** The version the server reports: the app's own (the manifest's versionName). */
    public static String version = "1.0";
    /** The odds source the server reports (isOddfromDB); false is the live odds path. */
    public static boolean oddsFromDB = false;

    /** email -> {email, phone, pass, q1, q2, q3} */
    static final Map<String, Map<String, String>> accounts = new HashMap<String, Map<String, String>>();
    /** device id -> comment nickname */
    static final Map<String, String> nicknames = new HashMap<String, String>();
    static final List<JSONObject> comments = new ArrayList<JSONObject>();
    public static int bettingPresses = 0;

    static JSONObject meeting() throws Exception {
        return StubServer.json("meeting.json");
    }

    static String success() {
        return "{\"Success\":1}";
    }

    static String error(String code) {
        return "{\"Success\":0,\"Error\":\"" + code + "\"}";
    }

    /** A call answered with the horse's entry of a keyed part of meeting.json; an unknown horse fails (HTTP 500). */
    static StubServer.Api entry(final String part) {
        return new StubServer.Api() {
            @Override
            public String answer(Map<String, String> p) throws Exception {
                JSONObject o = meeting().getJSONObject(part);
                String key = p.get("horseNum");
                if (key == null || !o.has(key)) throw new IllegalArgumentException("no " + part + " for " + key);
                return o.get(key).toString();
            }
        };
    }

    /** A call answered with a whole list of meeting.json, the same for every request. */
    static StubServer.Api part(final String key) {
        return new StubServer.Api() {
            @Override
            public String answer(Map<String, String> p) throws Exception {
                return meeting().getJSONArray(key).toString();
            }
        };
    }

    static void registerAll() {
        StubServer.register("getVersion", new StubServer.Api() {
            @Override
            public String answer(Map<String, String> p) throws Exception {
                return new JSONObject().put("WEB_APPVERSION", version).put("isOddfromDB", oddsFromDB).toString();
            }
        });
        StubServer.register("getLogin", new StubServer.Api() {
            @Override
            public String answer(Map<String, String> p) throws Exception {
                Map<String, String> acc = accounts.get(p.get("email"));
                if (acc == null) return error("1");
                if (!acc.get("pass").equals(p.get("pass"))) return error("2");
                return success();
            }
        });
        // The licence check: nobody has paid.
        StubServer.register("getPremium", new StubServer.Api() {
            @Override
            public String answer(Map<String, String> p) throws Exception {
                return new JSONObject().put("isPAID_KACTUS", false).put("USER_EXP_DATE", "").toString();
            }
        });
        StubServer.register("getRaceData", new StubServer.Api() {
            @Override
            public String answer(Map<String, String> p) throws Exception {
                JSONObject m = meeting();
                return new JSONObject().put("races", m.getJSONArray("races")).put("horses", m.getJSONArray("horses")).toString();
            }
        });
        StubServer.register("getNews", new StubServer.Api() {
            @Override
            public String answer(Map<String, String> p) throws Exception {
                JSONArray all = meeting().getJSONArray("news");
                JSONArray news = new JSONArray();
                for (int i = 0; i < all.length(); i++) {
                    if (all.getJSONObject(i).getString("lang").equals(p.get("lang"))) news.put(all.getJSONObject(i));
                }
                return news.toString();
            }
        });
        StubServer.register("getRaceDate", part("raceDates"));
        StubServer.register("getRaceResult", new StubServer.Api() {
            @Override
            public String answer(Map<String, String> p) throws Exception {
                JSONArray results = meeting().getJSONArray("results");
                for (int i = 0; i < results.length(); i++) {
                    JSONObject r = results.getJSONObject(i);
                    if (r.getString("RaceDate").equals(p.get("date")) && r.getString("RaceID").equals(p.get("raceId"))) return r.toString();
                }
                throw new IllegalArgumentException("no result for " + p.get("date") + " race " + p.get("raceId"));
            }
        });
        StubServer.register("getHorseDetail", entry("horseDetails"));
        StubServer.register("getMorning", entry("morning"));
        StubServer.register("getSame", entry("same"));
        StubServer.register("getSameTrack", new StubServer.Api() {
            @Override
            public String answer(Map<String, String> p) throws Exception {
                JSONArray tracks = meeting().getJSONArray("sameTrack");
                for (int i = 0; i < tracks.length(); i++) {
                    JSONObject d = tracks.getJSONObject(i).getJSONObject("TrackDetail");
                    if (d.getString("TrackDate").equals(p.get("date")) && d.getString("RaceID").equals(p.get("raceId"))) return tracks.getJSONObject(i).toString();
                }
                throw new IllegalArgumentException("no race record for " + p.get("date") + " race " + p.get("raceId"));
            }
        });
        StubServer.register("getRaceHand_Jockey", part("jockeyRank"));
        StubServer.register("getRaceHand_Trainer", part("trainerRank"));
        StubServer.register("getHeroNews", part("heroNews"));
        StubServer.register("getTips", part("tips"));
        StubServer.register("getPromotionNum", part("promotion"));
        StubServer.register("getComment", new StubServer.Api() {
            @Override
            public String answer(Map<String, String> p) throws Exception {
                return new JSONArray(comments).toString();
            }
        });
        // The message goes out under the nickname of the sending device.
        StubServer.register("postComment", new StubServer.Api() {
            @Override
            public String answer(Map<String, String> p) throws Exception {
                String did = p.get("did");
                String msg = p.get("msg");
                if (did == null || msg == null || !nicknames.containsKey(did)) return error("1");
                comments.add(new JSONObject().put("ubid", did).put("cid", String.valueOf(comments.size() + 1)).put("did", did)
                        .put("rs", "0").put("msg", msg).put("ts", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                        .put("pr", nicknames.get(did)).put("lc", "0").put("hc", "0"));
                return success();
            }
        });
        StubServer.register("postNickname", new StubServer.Api() {
            @Override
            public String answer(Map<String, String> p) throws Exception {
                String did = p.get("did");
                String nickname = p.get("nickname");
                if (did == null || nickname == null || nickname.trim().isEmpty()) return error("1");
                nicknames.put(did, nickname);
                return success();
            }
        });
        // Error "1": the email is already registered.
        StubServer.register("postRegister", new StubServer.Api() {
            @Override
            public String answer(Map<String, String> p) throws Exception {
                String email = p.get("email");
                if (accounts.containsKey(email)) return error("1");
                Map<String, String> acc = new HashMap<String, String>();
                for (String key : new String[]{"email", "phone", "pass", "q1", "q2", "q3"}) {
                    if (p.get(key) == null) throw new IllegalArgumentException("missing " + key);
                    acc.put(key, p.get(key));
                }
                accounts.put(email, acc);
                return success();
            }
        });
        // Error "1": no such account; "2": the answer to the security question is wrong.
        StubServer.register("postForgotPassword", new StubServer.Api() {
            @Override
            public String answer(Map<String, String> p) throws Exception {
                Map<String, String> acc = accounts.get(p.get("email"));
                if (acc == null) return error("1");
                String answer = acc.get("q" + p.get("questionNo"));
                if (answer == null || !answer.equals(p.get("answer"))) return error("2");
                acc.put("pass", p.get("pass"));
                return success();
            }
        });
        StubServer.register("putBettingHKJC", new StubServer.Api() {
            @Override
            public String answer(Map<String, String> p) throws Exception {
                bettingPresses++;
                return success();
            }
        });
    }
}

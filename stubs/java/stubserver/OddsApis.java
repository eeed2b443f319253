/*
 * Binds each pool's call name in registerAll, and registerCombos and registerLegs share one
 * handler shape among several pools. Handlers fetch the race's horses from meeting.json, turn odds
 * into whole tenths through tenths, and derive each pool from products of win tenths. For example,
 * win odds 3.4 and 5.0 give 34 * 50 = 1700, so the quinella is 1700 / 20 = 85 ("8.5") and the
 * place quinella is 1700 / 60 = 28 ("2.8"). Grid pools are laid out by rows, combination pools go
 * through pick and cheapest, and the true-odds calls adjust the fair odds by notes read from
 * odds.json. A race id that is not on the card throws from race.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the stand-in server (see StubServer): the odds of every pool, worked out from the race
 * card in meeting.json. Odds are kept in tenths (3.4 is 34). The stored source uses the card's win
 * odds as they are; the live ("new_") source drifts each to w - w/10 tenths (3.4 gives 3.1).
 * Runners are the horses not scratched, in horse number order.
 */
class OddsApis {
    static void registerAll() {
        StubServer.register("new_updateWPL", new StubServer.Api() {
            @Override
            public String answer(Map<String, String> p) throws Exception {
                List<JSONObject> horses = horses(p.get("raceId"));
                long[] win = new long[horses.size()];
                long[] pla = new long[horses.size()];
                for (int i = 0; i < horses.size(); i++) {
                    if (scratched(horses.get(i))) continue;
                    win[i] = tenths(horses.get(i), "WinOdds", true);
                    pla[i] = tenths(horses.get(i), "PlaOdds", true);
                }
                String[] winHot = hot(win);
                String[] plaHot = hot(pla);
                JSONArray out = new JSONArray();
                for (int i = 0; i < horses.size(); i++) {
                    JSONObject h = horses.get(i);
                    boolean s = scratched(h);
                    out.put(new JSONObject()
                            .put("RaceID", h.getString("RaceID"))
                            .put("HorseID", h.getString("HorseID"))
                            .put("WinOdds", s ? h.getString("WinOdds") : fmt(win[i]))
                            .put("WinHotFav", winHot[i])
                            .put("PlaOdds", s ? h.getString("PlaOdds") : fmt(pla[i]))
                            .put("PlaHotFav", plaHot[i]));
                }
                return out.toString();
            }
        });
        StubServer.register("getOdds_CWIN", new StubServer.Api() {
            @Override
            public String answer(Map<String, String> p) throws Exception {
                JSONObject race = race(p.get("raceId"));
                List<List<JSONObject>> groups = cwinGroups(p.get("raceId"));
                JSONArray out = new JSONArray();
                for (int g = 0; g < groups.size(); g++) {
                    String ids = "";
                    for (JSONObject h : groups.get(g)) ids += (ids.isEmpty() ? "" : ",") + h.getString("HorseID");
                    out.put(new JSONObject()
                            .put("RaceDate", race.getString("RaceDate"))
                            .put("RaceVenue", race.getString("RaceVenue"))
                            .put("RaceID", race.getString("RaceID"))
                            .put("SelStr", "A" + (g + 1))
                            .put("HorseID", ids)
                            .put("HotFav", g == 0 ? "1" : "")
                            .put("Odds", cwinOdds(groups.get(g), false))
                            .put("SelName_en", "Composite A" + (g + 1))
                            .put("SelName_sc", "组合A" + (g + 1))
                            .put("SelName_tc", "組合A" + (g + 1))
                            .put("TS", race.getString("RaceDate") + " " + race.getString("PostTime")));
                }
                return out.toString();
            }
        });
        StubServer.register("new_getOdds_CWIN", new StubServer.Api() {
            @Override
            public String answer(Map<String, String> p) throws Exception {
                JSONArray out = new JSONArray();
                for (List<JSONObject> group : cwinGroups(p.get("raceId"))) out.put(cwinOdds(group, true));
                return out.toString();
            }
        });
        StubServer.register("getOdds_QQPL", new StubServer.Api() {
            @Override
            public String answer(Map<String, String> p) throws Exception {
                return quinella(p.get("raceId"), false, true, true);
            }
        });
        StubServer.register("new_getOdds_QIN", new StubServer.Api() {
            @Override
            public String answer(Map<String, String> p) throws Exception {
                return quinella(p.get("raceId"), true, true, false);
            }
        });
        StubServer.register("new_getOdds_QPL", new StubServer.Api() {
            @Override
            public String answer(Map<String, String> p) throws Exception {
                return quinella(p.get("raceId"), true, false, true);
            }
        });
        registerCombos("getOdds_FFF", 4, false, true, true);
        registerCombos("new_getOdds_QTT", 4, true, true, false);
        registerCombos("new_getOdds_FF", 4, true, false, true);
        registerCombos("getOdds_TTT", 3, false, true, true);
        registerCombos("new_getOdds_TCE", 3, true, true, false);
        registerCombos("new_getOdds_TRI", 3, true, false, true);
        StubServer.register("getOdds_DBL", new StubServer.Api() {
            @Override
            public String answer(Map<String, String> p) throws Exception {
                String raceId = p.get("raceId");
                return new JSONObject()
                        .put("horses1", oddsHorses(raceId, p.get("lang")))
                        .put("horses2", oddsHorses(next(raceId, 1), p.get("lang")))
                        .put("odds", doubles(raceId, false))
                        .toString();
            }
        });
        StubServer.register("new_getOdds_DBL", new StubServer.Api() {
            @Override
            public String answer(Map<String, String> p) throws Exception {
                return doubles(p.get("raceId"), true).toString();
            }
        });
        registerLegs("getOdds_TBL", 3);
        registerLegs("getOdds_DT", 2);
        registerLegs("getOdds_TT", 3);
        registerLegs("getOdds_SIX", 6);
        StubServer.register("getJockey", new StubServer.Api() {
            @Override
            public String answer(Map<String, String> p) throws Exception {
                return jockeys(false, p.get("lang"));
            }
        });
        StubServer.register("new_getJockey", new StubServer.Api() {
            @Override
            public String answer(Map<String, String> p) throws Exception {
                return jockeys(true, p.get("lang"));
            }
        });
        StubServer.register("getTrueOdds", new StubServer.Api() {
            @Override
            public String answer(Map<String, String> p) throws Exception {
                List<JSONObject> horses = horses(p.get("raceId"));
                double sum = runnerSum(horses);
                JSONArray out = new JSONArray();
                for (JSONObject h : horses) {
                    boolean s = scratched(h);
                    int type = s ? 0 : Math.max(-3, Math.min(3, noteScore(h)));
                    out.put(new JSONObject()
                            .put("HorseID", h.getString("HorseID"))
                            .put("HNAME", name(h, "Horse", p.get("lang")))
                            .put("Scratched", s ? "1" : "0")
                            .put("Odds", h.getString("WinOdds"))
                            .put("HotFav", h.getString("WinHotFav").equals("1") ? "1" : "")
                            .put("TODDS", s ? "" : fairOdds(h, sum))
                            .put("TRUEODDS", s ? "" : trueOdds(h, sum))
                            .put("TYPE", String.valueOf(type)));
                }
                return out.toString();
            }
        });
        StubServer.register("getTrueOddsNews", new StubServer.Api() {
            @Override
            public String answer(Map<String, String> p) throws Exception {
                List<JSONObject> horses = horses(p.get("raceId"));
                double sum = runnerSum(horses);
                String lang = p.get("lang");
                String key = "2".equals(lang) ? "en" : "3".equals(lang) ? "sc" : "tc";
                JSONArray out = new JSONArray();
                for (JSONObject h : horses) {
                    List<JSONObject> notes = notes(h);
                    if (scratched(h) || notes.isEmpty()) continue;
                    JSONArray msgs = new JSONArray();
                    for (JSONObject n : notes) {
                        msgs.put(new JSONObject()
                                .put("type", n.getString("type"))
                                .put("msg", n.getString(key))
                                .put("TRUEODDS", trueOdds(h, sum)));
                    }
                    out.put(new JSONObject().put("horseid", h.getString("HorseID")).put("msgs", msgs));
                }
                return out.toString();
            }
        });
    }

    private static void registerCombos(String name, final int k, final boolean live, final boolean first, final boolean second) {
        StubServer.register(name, new StubServer.Api() {
            @Override
            public String answer(Map<String, String> p) throws Exception {
                return combos(p.get("raceId"), k, live, first, second);
            }
        });
    }

    /** TBL, DT, TT and SIX: the horses of `legs` consecutive races from raceId, in race order. */
    private static void registerLegs(String name, final int legs) {
        StubServer.register(name, new StubServer.Api() {
            @Override
            public String answer(Map<String, String> p) throws Exception {
                String raceId = p.get("raceId");
                race(raceId);
                JSONArray out = new JSONArray();
                for (int i = 0; i < legs; i++) {
                    String id = String.valueOf(Integer.parseInt(raceId) + i);
                    if (findRace(id) == null) break;
                    out.put(new JSONObject().put("raceID", id).put("horses", oddsHorses(id, p.get("lang"))));
                }
                return out.toString();
            }
        });
    }

    // ---- the card ----

    private static JSONObject findRace(String raceId) throws Exception {
        JSONArray races = StubServer.json("meeting.json").getJSONArray("races");
        for (int i = 0; i < races.length(); i++) {
            if (races.getJSONObject(i).getString("RaceID").equals(raceId)) return races.getJSONObject(i);
        }
        return null;
    }

    /** The race; an unknown race is an error. */
    private static JSONObject race(String raceId) throws Exception {
        JSONObject race = findRace(raceId);
        if (race == null) throw new IllegalArgumentException("no race " + raceId);
        return race;
    }

    private static String next(String raceId, int n) throws Exception {
        String id = String.valueOf(Integer.parseInt(raceId) + n);
        race(id);
        return id;
    }

    /** The race's horses in horse number order. */
    private static List<JSONObject> horses(String raceId) throws Exception {
        race(raceId);
        JSONArray all = StubServer.json("meeting.json").getJSONArray("horses");
        List<JSONObject> horses = new ArrayList<JSONObject>();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("RaceID").equals(raceId)) horses.add(all.getJSONObject(i));
        }
        Collections.sort(horses, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Integer.parseInt(a.optString("HorseID")) - Integer.parseInt(b.optString("HorseID"));
            }
        });
        return horses;
    }

    private static List<JSONObject> runners(String raceId) throws Exception {
        List<JSONObject> runners = new ArrayList<JSONObject>();
        for (JSONObject h : horses(raceId)) if (!scratched(h)) runners.add(h);
        return runners;
    }

    private static boolean scratched(JSONObject h) {
        return h.optString("Scratched").equals("1");
    }

    /** Name in the language asked ("1" TC, "2" English, "3" SC), e.g. name(h, "Horse", "2"). */
    private static String name(JSONObject h, String who, String lang) {
        return h.optString(who + ("2".equals(lang) ? "EngName" : "3".equals(lang) ? "SCName" : "TCName"));
    }

    // ---- odds arithmetic ----

    /** The odds in tenths, the live source drifted to w - w/10; never under 1.0. */
    private static long tenths(JSONObject h, String key, boolean live) {
        long w = Math.round(Double.parseDouble(h.optString(key, "0")) * 10);
        if (live) w -= w / 10;
        return Math.max(10, w);
    }

    /** Tenths as text: 34 gives "3.4". */
    private static String fmt(long t) {
        return t / 10 + "." + t % 10;
    }

    /** "1", "2", "3" for the three lowest odds (ties by position), "" for the rest and for 0. */
    private static String[] hot(final long[] odds) {
        List<Integer> order = new ArrayList<Integer>();
        for (int i = 0; i < odds.length; i++) if (odds[i] > 0) order.add(i);
        Collections.sort(order, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return odds[a] != odds[b] ? Long.compare(odds[a], odds[b]) : a - b;
            }
        });
        String[] hot = new String[odds.length];
        for (int i = 0; i < odds.length; i++) hot[i] = "";
        for (int r = 0; r < order.size() && r < 3; r++) hot[order.get(r)] = String.valueOf(r + 1);
        return hot;
    }

    /** Runners by stored win odds (ties by number), cut into A1, A2, A3: runner r of n goes to r*3/n. */
    private static List<List<JSONObject>> cwinGroups(String raceId) throws Exception {
        List<JSONObject> runners = runners(raceId);
        Collections.sort(runners, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(tenths(a, "WinOdds", false), tenths(b, "WinOdds", false));
            }
        });
        List<List<JSONObject>> groups = new ArrayList<List<JSONObject>>();
        for (int g = 0; g < 3; g++) groups.add(new ArrayList<JSONObject>());
        for (int r = 0; r < runners.size(); r++) groups.get(r * 3 / runners.size()).add(runners.get(r));
        return groups;
    }

    /** A group's composite odds: 1 / the sum of 1/win over its horses, one decimal. */
    private static String cwinOdds(List<JSONObject> group, boolean live) {
        double sum = 0;
        for (JSONObject h : group) sum += 10.0 / tenths(h, "WinOdds", live);
        return sum == 0 ? "" : String.format(Locale.US, "%.1f", 1 / sum);
    }

    /** Cells of (label, odds) pairs, four pairs to a row of eight as the grid screens show them. */
    private static JSONArray rows(List<JSONObject> cells) {
        JSONArray rows = new JSONArray();
        JSONArray row = null;
        for (int i = 0; i < cells.size(); i++) {
            if (i % 8 == 0) {
                row = new JSONArray();
                rows.put(row);
            }
            row.put(cells.get(i));
        }
        return rows;
    }

    /** QIN = w1*w2/2, QPL = w1*w2/6 for every pair i-j (i < j) of runners; hot "T" on labels. */
    private static String quinella(String raceId, boolean live, boolean q, boolean p) throws Exception {
        List<JSONObject> runners = runners(raceId);
        List<String> labels = new ArrayList<String>();
        List<Long> qin = new ArrayList<Long>();
        List<Long> qpl = new ArrayList<Long>();
        for (int i = 0; i < runners.size(); i++) {
            for (int j = i + 1; j < runners.size(); j++) {
                long product = tenths(runners.get(i), "WinOdds", live) * tenths(runners.get(j), "WinOdds", live);
                labels.add(runners.get(i).getString("HorseID") + "-" + runners.get(j).getString("HorseID"));
                qin.add(Math.max(10, product / 20));
                qpl.add(Math.max(10, product / 60));
            }
        }
        String[] qHot = hot(toArray(qin));
        String[] pHot = hot(toArray(qpl));
        List<JSONObject> cells = new ArrayList<JSONObject>();
        for (int k = 0; k < labels.size(); k++) {
            JSONObject label = new JSONObject();
            JSONObject odds = new JSONObject();
            if (q) {
                label.put("Qodds", labels.get(k)).put("QHot", "T");
                odds.put("Qodds", fmt(qin.get(k))).put("QHot", qHot[k]);
            }
            if (p) {
                label.put("Podds", labels.get(k)).put("PHot", "T");
                odds.put("Podds", fmt(qpl.get(k))).put("PHot", pHot[k]);
            }
            cells.add(label);
            cells.add(odds);
        }
        return rows(cells).toString();
    }

    /** Double w1*w2 for runner i of raceId and runner j of the next race; the lowest marked T1 / 1. */
    private static JSONArray doubles(String raceId, boolean live) throws Exception {
        List<JSONObject> leg1 = runners(raceId);
        List<JSONObject> leg2 = runners(next(raceId, 1));
        List<String> labels = new ArrayList<String>();
        List<Long> odds = new ArrayList<Long>();
        int fav = 0;
        for (JSONObject a : leg1) {
            for (JSONObject b : leg2) {
                labels.add(a.getString("HorseID") + "-" + b.getString("HorseID"));
                odds.add(Math.max(10, tenths(a, "WinOdds", live) * tenths(b, "WinOdds", live) / 10));
                if (odds.get(odds.size() - 1) < odds.get(fav)) fav = odds.size() - 1;
            }
        }
        List<JSONObject> cells = new ArrayList<JSONObject>();
        for (int k = 0; k < labels.size(); k++) {
            cells.add(new JSONObject().put("Qodds", labels.get(k)).put("QHot", k == fav ? "T1" : "T"));
            cells.add(new JSONObject().put("Qodds", fmt(odds.get(k))).put("QHot", k == fav ? "1" : ""));
        }
        return rows(cells);
    }

    /**
     * Combination pools of size k (3: tierce / trio, 4: quartet / first four). Ordered odds are
     * w1*...*wk + w1 (first horse counted twice), unordered w1*...*wk / k!. Each pool lists its
     * cheapest min(10, C(n,k)) combinations, ties in generation order: the ordered pool in Comb /
     * odds1, the unordered one in Comb2 / odds2.
     */
    private static String combos(String raceId, int k, boolean live, boolean first, boolean second) throws Exception {
        List<JSONObject> runners = runners(raceId);
        long[] w = new long[runners.size()];
        for (int i = 0; i < w.length; i++) w[i] = tenths(runners.get(i), "WinOdds", live);
        List<int[]> ordered = new ArrayList<int[]>();
        List<int[]> unordered = new ArrayList<int[]>();
        pick(w.length, k, true, new int[k], 0, ordered);
        pick(w.length, k, false, new int[k], 0, unordered);
        long scale = 1;
        for (int i = 1; i < k; i++) scale *= 10;
        long factorial = 1;
        for (int i = 2; i <= k; i++) factorial *= i;
        List<String[]> pool1 = cheapest(ordered, w, runners, scale, true);
        List<String[]> pool2 = cheapest(unordered, w, runners, scale * factorial, false);
        int count = Math.min(10, unordered.size());
        JSONArray out = new JSONArray();
        for (int i = 0; i < count; i++) {
            JSONObject o = new JSONObject();
            if (first) o.put("Comb", pool1.get(i)[0]).put("odds1", pool1.get(i)[1]);
            if (second) o.put("Comb2", pool2.get(i)[0]).put("odds2", pool2.get(i)[1]);
            out.put(o);
        }
        return out.toString();
    }

    /** Every k-pick of n indexes: ordered (permutations) or increasing (combinations). */
    private static void pick(int n, int k, boolean ordered, int[] cur, int depth, List<int[]> out) {
        if (depth == k) {
            out.add(cur.clone());
            return;
        }
        for (int i = ordered ? 0 : (depth == 0 ? 0 : cur[depth - 1] + 1); i < n; i++) {
            boolean used = false;
            for (int d = 0; d < depth; d++) used |= cur[d] == i;
            if (used) continue;
            cur[depth] = i;
            pick(n, k, ordered, cur, depth + 1, out);
        }
    }

    /** Combinations with their odds ("4-1-2", "31.4"), cheapest first. */
    private static List<String[]> cheapest(List<int[]> picks, long[] w, List<JSONObject> runners, long divisor, boolean ordered) {
        final List<Long> odds = new ArrayList<Long>();
        List<Integer> order = new ArrayList<Integer>();
        for (int[] pick : picks) {
            long product = 1;
            for (int i : pick) product *= w[i];
            odds.add(Math.max(10, product / divisor + (ordered ? w[pick[0]] : 0)));
            order.add(order.size());
        }
        Collections.sort(order, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return odds.get(a).equals(odds.get(b)) ? a - b : Long.compare(odds.get(a), odds.get(b));
            }
        });
        List<String[]> out = new ArrayList<String[]>();
        for (int i : order) {
            String comb = "";
            for (int r : picks.get(i)) comb += (comb.isEmpty() ? "" : "-") + runners.get(r).optString("HorseID");
            out.add(new String[]{comb, fmt(odds.get(i))});
        }
        return out;
    }

    private static long[] toArray(List<Long> list) {
        long[] a = new long[list.size()];
        for (int i = 0; i < a.length; i++) a[i] = list.get(i);
        return a;
    }

    /** The race's horses as OddsHorse (stored odds and hot marks), names in the language asked. */
    private static JSONArray oddsHorses(String raceId, String lang) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject h : horses(raceId)) {
            out.put(new JSONObject()
                    .put("RaceID", h.getString("RaceID"))
                    .put("HorseID", h.getString("HorseID"))
                    .put("HandicapWeight", h.optString("Weight"))
                    .put("BarDraw", h.optString("Draw"))
                    .put("Win", h.optString("WinOdds"))
                    .put("hot1", h.optString("WinHotFav"))
                    .put("Pla", h.optString("PlaOdds"))
                    .put("hot2", h.optString("PlaHotFav"))
                    .put("HNAME", name(h, "Horse", lang)));
        }
        return out;
    }

    // ---- jockey challenge ----

    /**
     * Each jockey of the meeting, in order of first ride: rest = rides in races without a result,
     * point = 12 / 6 / 4 for 1st / 2nd / 3rd in the races with one, open = T / S over all rides and
     * odds = T / S over the rides left plus point/12, where S is the jockey's sum of 1/win and T
     * the sum over all jockeys.
     */
    private static String jockeys(boolean live, String lang) throws Exception {
        JSONObject meeting = StubServer.json("meeting.json");
        JSONArray races = meeting.getJSONArray("races");
        JSONArray all = meeting.getJSONArray("horses");
        List<String> ids = new ArrayList<String>();
        List<String> names = new ArrayList<String>();
        List<double[]> sums = new ArrayList<double[]>(); // {open share, share left, rides left, points}
        for (int i = 0; i < all.length(); i++) {
            JSONObject h = all.getJSONObject(i);
            if (scratched(h)) continue;
            int j = ids.indexOf(h.getString("JockeyID"));
            if (j < 0) {
                j = ids.size();
                ids.add(h.getString("JockeyID"));
                names.add(name(h, "Jockey", lang));
                sums.add(new double[4]);
            }
            JSONObject race = race(h.getString("RaceID"));
            double share = 10.0 / tenths(h, "WinOdds", live);
            sums.get(j)[0] += share;
            if (race.optString("GotResult").equals("1")) {
                for (int pos = 1; pos <= 3; pos++) {
                    if (race.optString("Position" + pos).equals(h.getString("HorseID"))) sums.get(j)[3] += pos == 1 ? 12 : pos == 2 ? 6 : 4;
                }
            } else {
                sums.get(j)[1] += share;
                sums.get(j)[2] += 1;
            }
        }
        double openTotal = 0;
        double nowTotal = 0;
        for (double[] s : sums) {
            openTotal += s[0];
            nowTotal += s[1] + s[3] / 12;
        }
        JSONArray out = new JSONArray();
        for (int j = 0; j < ids.size(); j++) {
            double[] s = sums.get(j);
            double now = s[1] + s[3] / 12;
            out.put(new JSONObject()
                    .put("sel", String.valueOf(j + 1))
                    .put("name", names.get(j))
                    .put("rest", String.valueOf((int) s[2]))
                    .put("odds", now == 0 ? "-" : String.format(Locale.US, "%.1f", nowTotal / now))
                    .put("point", String.valueOf((int) s[3]))
                    .put("open", String.format(Locale.US, "%.1f", openTotal / s[0])));
        }
        return out.toString();
    }

    // ---- true odds and notes (odds.json) ----

    private static List<JSONObject> notes(JSONObject h) throws Exception {
        JSONArray all = StubServer.json("odds.json").getJSONArray("notes");
        List<JSONObject> notes = new ArrayList<JSONObject>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject n = all.getJSONObject(i);
            if (n.getString("RaceID").equals(h.getString("RaceID")) && n.getString("HorseID").equals(h.getString("HorseID"))) notes.add(n);
        }
        return notes;
    }

    /** Good notes (type "1") less bad ones (type "3"). */
    private static int noteScore(JSONObject h) throws Exception {
        int score = 0;
        for (JSONObject n : notes(h)) score += n.getString("type").equals("1") ? 1 : n.getString("type").equals("3") ? -1 : 0;
        return score;
    }

    /** The sum of 1/win over the runners, win odds as stored. */
    private static double runnerSum(List<JSONObject> horses) {
        double sum = 0;
        for (JSONObject h : horses) if (!scratched(h)) sum += 10.0 / tenths(h, "WinOdds", false);
        return sum;
    }

    /** The win odds without the take: win * (sum over the runners of 1/win). */
    private static String fairOdds(JSONObject h, double sum) {
        return String.format(Locale.US, "%.1f", tenths(h, "WinOdds", false) / 10.0 * sum);
    }

    /** The fair odds shortened 10% for each point of the notes' score (lengthened when negative). */
    private static String trueOdds(JSONObject h, double sum) throws Exception {
        return String.format(Locale.US, "%.1f", tenths(h, "WinOdds", false) / 10.0 * sum * (1 - 0.1 * noteScore(h)));
    }
}

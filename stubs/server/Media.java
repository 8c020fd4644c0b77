// Stand-in for the library's web server: news (lists, detail, reactions, comments, bookmarks,
// search, popular lists), the photo gallery (albums), podcasts (stations, episodes, follows,
// favourites, plays, search) and the "my interests" feed.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import static server.Data.Fail;
import static server.Data.Req;
import static server.Data.day;
import static server.Data.num;
import static server.Data.ok;
import static server.Data.str;

final class Media {

    private static final int NEWS_PAGE = 10;
    private static final int ALBUM_PAGE = 20;
    private static final int INTEREST_PAGE = 10;
    private static final String[] REACTIONS = {"like", "love", "fun", "wow"};
    private static final String[] HAS = {"has_liked", "has_loved", "has_fun", "has_wowed"};

    private final Data d;
    private final Shelf shelf;

    Media(Data d, Shelf shelf) {
        this.d = d;
        this.shelf = shelf;
    }

    JsonObject handle(String endpoint, Req r) {
        switch (endpoint) {
            case "news/category/list": return newsCategories(r);
            case "news/list": return newsList(r);
            case "news/search": return newsSearch(r);
            case "news/detail": return newsDetail(r);
            case "news/like": return newsLike(r);
            case "news/comment/submit": return newsComment(r);
            case "news/toggle_bookmark": return bookmark(r);
            case "news/get_mybookshelf": return bookmarks(r);
            case "news/get_list_popular": return ranked(r, "popular");
            case "news/get_list_recommended": return ranked(r, "recommended");
            case "news/get_list_talk_of_the_town": return ranked(r, "talk");
            case "gallery/album/category/list": return albumCategories(r);
            case "gallery/album/list": return albums(r);
            case "gallery/album/detail": return album(r);
            case "podcast/get_categories": return podcastCategories(r);
            case "podcast/get_stations": return stations(r, false, false);
            case "podcast/get_featured_stations": return stations(r, true, false);
            case "podcast/get_my_stations": return stations(r, false, true);
            case "podcast/get_one_station": return station(r);
            case "podcast/get_my_new_episodes": return newEpisodes(r);
            case "podcast/get_my_fav_episodes": return favEpisodes(r);
            case "podcast/toggle_fav_station": return followStation(r);
            case "podcast/toggle_fav_episode": return favEpisode(r);
            case "podcast/play_episode": return play(r);
            case "podcast/search": return podcastSearch(r);
            case "interest/product": return interests(r);
            default: return null;
        }
    }

    // ------------------------------------------------------------------ helpers

    private static JsonArray array(JsonObject o, String key) {
        if (!o.has(key)) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    private static boolean has(JsonObject o, String key, int userId) {
        for (JsonElement e : array(o, key)) if (e.getAsInt() == userId) return true;
        return false;
    }

    /** Adds (on) or takes away (off) the user in the object's list of user ids. */
    private static void set(JsonObject o, String key, int userId, boolean on) {
        JsonArray a = array(o, key);
        for (int i = a.size() - 1; i >= 0; i--) if (a.get(i).getAsInt() == userId) a.remove(i);
        if (on) a.add(userId);
    }

    private static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    private static int uid(JsonObject user) {
        return user == null ? 0 : num(user, "id");
    }

    private static String title(Req r, JsonObject o) {
        return r.th() && !str(o, "title_th").isEmpty() ? str(o, "title_th") : str(o, "title");
    }

    private static int skip(Req r) {
        return Math.max(r.i("skip"), 0);
    }

    private static int take(Req r) {
        return r.i("take") > 0 ? r.i("take") : Integer.MAX_VALUE;
    }

    // ------------------------------------------------------------------ news

    private JsonObject news(int id) {
        JsonObject n = d.byId("news", id);
        if (n == null) throw new Fail("This article is not there", "ไม่พบบทความนี้");
        return n;
    }

    private List<JsonObject> newest(List<JsonObject> news) {
        news.sort(Comparator.comparing((JsonObject n) -> str(n, "posted_date")).reversed());
        return news;
    }

    private JsonObject newsCategories(Req r) {
        d.userOrGuest(r);
        JsonArray results = new JsonArray();
        for (JsonObject c : d.all("news_categories")) {
            JsonObject o = new JsonObject();
            o.addProperty("id", num(c, "id"));
            o.addProperty("title", title(r, c));
            results.add(o);
        }
        return ok("results", results);
    }

    private void counts(JsonObject n, JsonObject o, JsonObject user) {
        for (int i = 0; i < REACTIONS.length; i++) {
            JsonObject reactions = reactions(n);
            o.addProperty("total_" + REACTIONS[i], array(reactions, REACTIONS[i]).size());
            o.addProperty(HAS[i], has(reactions, REACTIONS[i], uid(user)) ? 1 : 0);
        }
        o.addProperty("total_comment", array(n, "comments").size());
        o.addProperty("total_share", num(n, "shares"));
        o.addProperty("total_view", num(n, "views"));
        o.addProperty("read_time", num(n, "read_time"));
    }

    private JsonObject newsItem(JsonObject n, JsonObject user) {
        JsonObject o = new JsonObject();
        o.addProperty("id", num(n, "id"));
        o.addProperty("title", str(n, "title"));
        o.addProperty("posted_date", day(n, "posted_date"));
        o.addProperty("excerpt", str(n, "excerpt"));
        if (!str(n, "cover").isEmpty()) o.addProperty("cover_file_path", d.url(str(n, "cover")));
        counts(n, o, user);
        return o;
    }

    private JsonObject newsList(Req r) {
        JsonObject user = d.userOrGuest(r);
        int category = r.i("category_id");
        List<JsonObject> news = new ArrayList<>();
        for (JsonObject n : d.all("news")) {
            if (category == 0 || num(n, "category_id") == category) news.add(n);
        }
        newest(news);
        int page = Math.max(r.i("page"), 1);
        JsonArray results = new JsonArray();
        for (int i = (page - 1) * NEWS_PAGE; i < news.size() && results.size() < NEWS_PAGE; i++) {
            results.add(newsItem(news.get(i), user));
        }
        return ok("results", results);
    }

    private JsonObject newsSearch(Req r) {
        JsonObject user = d.userOrGuest(r);
        JsonArray results = new JsonArray();
        for (JsonObject n : newest(d.all("news"))) {
            String text = (str(n, "title") + " " + str(n, "excerpt") + " " + str(n, "description")).toLowerCase(Locale.ROOT);
            boolean all = !r.s("keyword").trim().isEmpty();
            for (String w : r.s("keyword").toLowerCase(Locale.ROOT).split("[,\\s]+")) {
                if (!w.isEmpty() && !text.contains(w)) all = false;
            }
            if (all) results.add(newsItem(n, user));
        }
        return ok("results", results);
    }

    private JsonObject newsDetail(Req r) {
        JsonObject user = d.userOrGuest(r);
        JsonObject n = news(r.i("news_id"));
        n.addProperty("views", num(n, "views") + 1);
        JsonObject o = newsItem(n, user);
        o.addProperty("description", str(n, "description"));
        o.addProperty("share_url", d.url(str(n, "share_url")));
        JsonArray attachments = new JsonArray();
        for (JsonObject a : objects(array(n, "attachments"))) {
            JsonObject at = new JsonObject();
            at.addProperty("title", str(a, "title"));
            at.addProperty("file_path", d.url(str(a, "file_path")));
            attachments.add(at);
        }
        o.add("attachments", attachments);
        JsonArray comments = new JsonArray();
        for (JsonObject c : objects(array(n, "comments"))) {
            JsonObject by = d.byId("users", num(c, "user_id"));
            JsonObject author = new JsonObject();
            author.addProperty("display_name", by == null ? str(c, "display_name") : Data.displayName(by));
            author.addProperty("avatar_path", by == null ? "" : d.url(str(by, "avatar_path")));
            JsonObject co = new JsonObject();
            co.addProperty("comment", str(c, "comment"));
            co.addProperty("commented_date", day(c, "commented_date"));
            co.add("commented_by", author);
            comments.add(co);
        }
        o.add("comments", comments);
        return ok("results", o);
    }

    /** Turns the user's reaction (like, love, fun, wow) on or off and answers the new counts. */
    private JsonObject newsLike(Req r) {
        JsonObject user = d.user(r);
        JsonObject n = news(r.i("news_id"));
        String type = r.s("type");
        if (!List.of(REACTIONS).contains(type)) throw new Fail("Unknown reaction", "ไม่รู้จักการแสดงความรู้สึกนี้");
        if (!n.has("reactions")) n.add("reactions", new JsonObject());
        JsonObject reactions = n.getAsJsonObject("reactions");
        set(reactions, type, uid(user), !has(reactions, type, uid(user)));
        JsonObject results = new JsonObject();
        counts(n, results, user);
        return ok("results", results);
    }

    private JsonObject newsComment(Req r) {
        JsonObject user = d.user(r);
        JsonObject n = news(r.i("news_id"));
        if (r.s("comment").trim().isEmpty()) throw new Fail("Please write a comment", "กรุณาเขียนความคิดเห็น");
        JsonObject c = new JsonObject();
        c.addProperty("user_id", uid(user));
        c.addProperty("comment", r.s("comment"));
        c.addProperty("commented_date", Data.today().toString());
        array(n, "comments").add(c);
        return ok(r, "Your comment has been posted", "ส่งความคิดเห็นแล้ว");
    }

    private JsonObject bookmark(Req r) {
        JsonObject user = d.user(r);
        JsonObject n = news(r.i("news_id"));
        boolean on = r.s("status").equals("1");
        set(n, "bookmarks", uid(user), on);
        return on ? ok(r, "Saved to your shelf", "บันทึกลงชั้นหนังสือแล้ว")
                : ok(r, "Removed from your shelf", "ลบออกจากชั้นหนังสือแล้ว");
    }

    /** The user's saved articles, by date (date_d) or by title (name_d). */
    private JsonObject bookmarks(Req r) {
        JsonObject user = d.user(r);
        List<JsonObject> news = new ArrayList<>();
        for (JsonObject n : d.all("news")) if (has(n, "bookmarks", uid(user))) news.add(n);
        if (r.s("sort_by").equals("name_d")) {
            news.sort(Comparator.comparing(n -> str(n, "title").toLowerCase(Locale.ROOT)));
        } else {
            newest(news);
        }
        JsonArray result = new JsonArray();
        for (JsonObject n : news) {
            JsonObject o = new JsonObject();
            o.addProperty("aid", String.valueOf(num(n, "id")));
            o.addProperty("cid", String.valueOf(num(n, "category_id")));
            o.addProperty("title", str(n, "title"));
            o.addProperty("title_short", str(n, "title"));
            o.addProperty("desc_short", str(n, "excerpt"));
            o.addProperty("thumbnail", d.url(str(n, "cover")));
            o.addProperty("upload_path", d.url(str(n, "cover")));
            o.addProperty("cover_image_file_type", "image");
            o.addProperty("read_time", String.valueOf(num(n, "read_time")));
            o.addProperty("total_view", String.valueOf(num(n, "views")));
            o.addProperty("total_comment", String.valueOf(array(n, "comments").size()));
            o.addProperty("total_share", String.valueOf(num(n, "shares")));
            o.addProperty("publish_date_txt", day(n, "posted_date"));
            result.add(o);
        }
        JsonObject reply = result.isEmpty() ? ok(r, "No saved articles yet", "ยังไม่มีบทความที่บันทึกไว้") : ok();
        reply.add("result", result);
        return reply;
    }

    private int reactionsOf(JsonObject n) {
        int total = 0;
        for (String k : REACTIONS) total += array(reactions(n), k).size();
        return total;
    }

    private static JsonObject reactions(JsonObject n) {
        return n.has("reactions") ? n.getAsJsonObject("reactions") : new JsonObject();
    }

    /** Most reactions (popular), most read (recommended) or most comments (talk of the town). */
    private JsonObject ranked(Req r, String list) {
        d.userOrGuest(r);
        List<JsonObject> news = newest(d.all("news"));
        if (list.equals("popular")) news.sort(Comparator.comparingInt(n -> -reactionsOf(n)));
        if (list.equals("recommended")) news.sort(Comparator.comparingInt(n -> -num(n, "views")));
        if (list.equals("talk")) news.sort(Comparator.comparingInt(n -> -array(n, "comments").size()));
        int count = r.i("total_load") > 0 ? r.i("total_load") : news.size();
        JsonArray result = new JsonArray();
        for (JsonObject n : news.subList(0, Math.min(count, news.size()))) {
            JsonObject o = new JsonObject();
            o.addProperty("aid", String.valueOf(num(n, "id")));
            o.addProperty("title", str(n, "title"));
            o.addProperty("created_date", day(n, "posted_date"));
            // Relative to ROOT_HTTP_URL_PATH, which the app puts in front.
            o.addProperty("cover_image_thumb_sq", str(n, "cover"));
            o.addProperty("cover_image_actual", str(n, "cover"));
            o.addProperty("total_wow", String.valueOf(array(reactions(n), "wow").size()));
            result.add(o);
        }
        return ok("result", result);
    }

    // ------------------------------------------------------------------ gallery

    private JsonObject albumCategories(Req r) {
        d.userOrGuest(r);
        JsonArray result = new JsonArray();
        for (JsonObject c : d.all("album_categories")) {
            JsonObject o = new JsonObject();
            o.addProperty("id", num(c, "id"));
            o.addProperty("title", title(r, c));
            result.add(o);
        }
        return ok("result", result);
    }

    private String albumCover(JsonObject a) {
        List<JsonObject> photos = objects(array(a, "photos"));
        for (JsonObject p : photos) if (num(p, "is_cover") == 1) return d.url(str(p, "file_path"));
        return photos.isEmpty() ? "" : d.url(str(photos.get(0), "file_path"));
    }

    /** Albums of a category (0 = all), newest first (date_d) or by title (title_a). */
    private JsonObject albums(Req r) {
        d.userOrGuest(r);
        int category = r.i("album_category_id");
        List<JsonObject> albums = new ArrayList<>();
        for (JsonObject a : d.all("albums")) {
            if (category == 0 || num(a, "category_id") == category) albums.add(a);
        }
        if (r.s("sort_column").trim().equals("title_a")) {
            albums.sort(Comparator.comparing(a -> str(a, "title").toLowerCase(Locale.ROOT)));
        } else {
            albums.sort(Comparator.comparing((JsonObject a) -> str(a, "created_date")).reversed());
        }
        int page = Math.max(r.i("page"), 1);
        JsonArray results = new JsonArray();
        for (int i = (page - 1) * ALBUM_PAGE; i < albums.size() && results.size() < ALBUM_PAGE; i++) {
            JsonObject a = albums.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("id", num(a, "id"));
            o.addProperty("title", str(a, "title"));
            o.addProperty("album_cover", albumCover(a));
            o.addProperty("total_views", num(a, "views"));
            results.add(o);
        }
        return ok("results", results);
    }

    private JsonObject album(Req r) {
        d.userOrGuest(r);
        JsonObject a = d.byId("albums", r.i("album_id"));
        if (a == null) throw new Fail("This album is not there", "ไม่พบอัลบั้มนี้");
        a.addProperty("views", num(a, "views") + 1);
        JsonObject results = new JsonObject();
        results.addProperty("title", title(r, a));
        results.addProperty("description", str(a, "description"));
        JsonArray photos = new JsonArray();
        for (JsonObject p : objects(array(a, "photos"))) {
            JsonObject o = new JsonObject();
            o.addProperty("file_path", d.url(str(p, "file_path")));
            o.addProperty("is_cover", num(p, "is_cover"));
            photos.add(o);
        }
        results.add("photos", photos);
        return ok("results", results);
    }

    // ------------------------------------------------------------------ podcasts

    private JsonObject podcastCategories(Req r) {
        List<JsonObject> cats = d.all("podcast_categories");
        cats.sort(Comparator.comparingInt((JsonObject c) -> num(c, "weight")).thenComparing(c -> str(c, "name")));
        JsonArray result = new JsonArray();
        for (JsonObject c : cats.subList(Math.min(skip(r), cats.size()), cats.size())) {
            if (result.size() >= take(r)) break;
            JsonObject o = new JsonObject();
            o.addProperty("aid", String.valueOf(num(c, "aid")));
            o.addProperty("name", str(c, "name"));
            result.add(o);
        }
        return ok("result", result);
    }

    private JsonObject stationById(String aid) {
        for (JsonObject s : d.all("stations")) if (String.valueOf(num(s, "aid")).equals(aid.trim())) return s;
        throw new Fail("This station is not there", "ไม่พบสถานีนี้");
    }

    private String lastEpisode(JsonObject s) {
        String last = "";
        for (JsonObject e : objects(array(s, "episodes"))) {
            if (str(e, "published_date").compareTo(last) > 0) last = str(e, "published_date");
        }
        return last;
    }

    private JsonObject stationJson(JsonObject s, JsonObject user) {
        JsonObject o = new JsonObject();
        o.addProperty("aid", String.valueOf(num(s, "aid")));
        o.addProperty("station_name", str(s, "station_name"));
        o.addProperty("creator_name", str(s, "creator_name"));
        o.addProperty("description", str(s, "description"));
        o.addProperty("cover_image_url", d.url(str(s, "cover")));
        o.addProperty("is_featured", Data.flag(s, "featured") ? "1" : "0");
        o.addProperty("is_fav", has(s, "followers", uid(user)) ? 1 : 0);
        o.addProperty("total_ep", String.valueOf(array(s, "episodes").size()));
        o.addProperty("total_followers", String.valueOf(array(s, "followers").size()));
        String last = lastEpisode(s);
        o.addProperty("last_episode_published_date", last.isEmpty() ? "" : java.time.LocalDate.parse(last).format(Data.DAY));
        JsonArray cats = new JsonArray();
        JsonObject cat = null;
        for (JsonObject c : d.all("podcast_categories")) if (num(c, "aid") == num(s, "category_aid")) cat = c;
        if (cat != null) cats.add(str(cat, "name"));
        o.add("category_list", cats);
        return o;
    }

    private JsonObject episodeJson(JsonObject s, JsonObject e, JsonObject user) {
        int length = num(e, "length_seconds");
        int progress = e.has("progress") ? num(e.getAsJsonObject("progress"), String.valueOf(uid(user))) : 0;
        JsonObject o = new JsonObject();
        o.addProperty("aid", String.valueOf(num(e, "aid")));
        o.addProperty("station_aid", String.valueOf(num(s, "aid")));
        o.addProperty("station_name", str(s, "station_name"));
        o.addProperty("creator_name", str(s, "creator_name"));
        o.addProperty("title", str(e, "title"));
        o.addProperty("description", str(e, "description"));
        o.addProperty("file_path", d.url(str(e, "file")));
        o.addProperty("cover_image_url", d.url(str(s, "cover")));
        o.addProperty("published_date", day(e, "published_date"));
        o.addProperty("length", String.format("%d:%02d", length / 60, length % 60));
        o.addProperty("length_in_seconds", String.valueOf(length));
        o.addProperty("progress", progress);
        o.addProperty("progress_pct", String.valueOf(length == 0 ? 0 : progress * 100 / length));
        o.addProperty("total_plays", String.valueOf(num(e, "plays")));
        o.addProperty("is_fav", has(e, "favs", uid(user)) ? 1 : 0);
        return o;
    }

    private static Comparator<JsonObject> stationOrder(String orderBy) {
        if (orderBy.startsWith("station_name")) {
            return Comparator.comparing(s -> str(s, "station_name").toLowerCase(Locale.ROOT));
        }
        if (orderBy.startsWith("creator_name")) {
            return Comparator.comparing(s -> str(s, "creator_name").toLowerCase(Locale.ROOT));
        }
        return Comparator.comparing((JsonObject s) -> str(s, "created_date")).reversed();
    }

    /** All stations, the featured ones, or those the user follows; of one category when given. */
    private JsonObject stations(Req r, boolean featured, boolean mine) {
        JsonObject user = mine ? d.user(r) : d.userOrGuest(r);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : d.all("stations")) {
            if (featured && !Data.flag(s, "featured")) continue;
            if (mine && !has(s, "followers", uid(user))) continue;
            if (!r.s("category_aid").trim().isEmpty() && r.i("category_aid") != 0
                    && num(s, "category_aid") != r.i("category_aid")) continue;
            list.add(s);
        }
        list.sort(stationOrder(r.s("order_by")));
        JsonArray result = new JsonArray();
        for (JsonObject s : list.subList(Math.min(skip(r), list.size()), list.size())) {
            if (result.size() >= take(r)) break;
            result.add(stationJson(s, user));
        }
        return ok("result", result);
    }

    private JsonObject station(Req r) {
        JsonObject user = d.userOrGuest(r);
        JsonObject s = stationById(r.s("station_aid"));
        List<JsonObject> episodes = objects(array(s, "episodes"));
        episodes.sort(Comparator.comparing((JsonObject e) -> str(e, "published_date")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject e : episodes.subList(Math.min(skip(r), episodes.size()), episodes.size())) {
            if (list.size() >= take(r)) break;
            list.add(episodeJson(s, e, user));
        }
        JsonObject result = new JsonObject();
        result.add("station", stationJson(s, user));
        result.add("episodes", list);
        return ok("result", result);
    }

    /** Newest episodes of the stations the user follows (of all stations for a guest or no follows). */
    private JsonObject newEpisodes(Req r) {
        JsonObject user = d.userOrGuest(r);
        boolean follows = false;
        for (JsonObject s : d.all("stations")) follows |= has(s, "followers", uid(user));
        List<JsonObject[]> all = new ArrayList<>();
        for (JsonObject s : d.all("stations")) {
            if (follows && !has(s, "followers", uid(user))) continue;
            for (JsonObject e : objects(array(s, "episodes"))) all.add(new JsonObject[]{s, e});
        }
        all.sort(Comparator.comparing((JsonObject[] se) -> str(se[1], "published_date")).reversed());
        JsonArray result = new JsonArray();
        for (JsonObject[] se : all.subList(Math.min(skip(r), all.size()), all.size())) {
            if (result.size() >= take(r)) break;
            result.add(episodeJson(se[0], se[1], user));
        }
        return ok("result", result);
    }

    /** The user's favourite episodes, newest first unless order_by asks for ASC. */
    private JsonObject favEpisodes(Req r) {
        JsonObject user = d.user(r);
        List<JsonObject[]> favs = new ArrayList<>();
        for (JsonObject s : d.all("stations")) {
            for (JsonObject e : objects(array(s, "episodes"))) {
                if (has(e, "favs", uid(user))) favs.add(new JsonObject[]{s, e});
            }
        }
        Comparator<JsonObject[]> byDate = Comparator.comparing((JsonObject[] se) -> str(se[1], "published_date"));
        favs.sort(r.s("order_by").toUpperCase(Locale.ROOT).endsWith("ASC") ? byDate : byDate.reversed());
        JsonArray result = new JsonArray();
        for (JsonObject[] se : favs.subList(Math.min(skip(r), favs.size()), favs.size())) {
            if (result.size() >= take(r)) break;
            result.add(episodeJson(se[0], se[1], user));
        }
        return ok("result", result);
    }

    private JsonObject[] episodeById(String aid) {
        for (JsonObject s : d.all("stations")) {
            for (JsonObject e : objects(array(s, "episodes"))) {
                if (String.valueOf(num(e, "aid")).equals(aid.trim())) return new JsonObject[]{s, e};
            }
        }
        throw new Fail("This episode is not there", "ไม่พบตอนนี้");
    }

    private JsonObject followStation(Req r) {
        JsonObject user = d.user(r);
        JsonObject s = stationById(r.s("station_aid"));
        boolean on = r.s("status").equals("1");
        set(s, "followers", uid(user), on);
        return on ? ok(r, "You follow this station", "ติดตามสถานีนี้แล้ว")
                : ok(r, "You no longer follow this station", "เลิกติดตามสถานีนี้แล้ว");
    }

    private JsonObject favEpisode(Req r) {
        JsonObject user = d.user(r);
        JsonObject e = episodeById(r.s("episode_aid"))[1];
        boolean on = r.s("status").equals("1");
        set(e, "favs", uid(user), on);
        return on ? ok(r, "Added to your favourites", "เพิ่มในรายการโปรดแล้ว")
                : ok(r, "Removed from your favourites", "ลบออกจากรายการโปรดแล้ว");
    }

    /** Counts a play (from the start) and keeps the user's place in the episode. */
    private JsonObject play(Req r) {
        JsonObject user = d.userOrGuest(r);
        JsonObject[] se = episodeById(r.s("episode_aid"));
        JsonObject e = se[1];
        if (r.i("progress") == 0) e.addProperty("plays", num(e, "plays") + 1);
        if (user != null) {
            if (!e.has("progress")) e.add("progress", new JsonObject());
            e.getAsJsonObject("progress").addProperty(String.valueOf(uid(user)), r.i("progress"));
        }
        return ok("result", episodeJson(se[0], e, user));
    }

    private JsonObject podcastSearch(Req r) {
        JsonObject user = d.userOrGuest(r);
        String keyword = r.s("keyword").trim().toLowerCase(Locale.ROOT);
        if (keyword.isEmpty()) throw new Fail("Please enter a keyword", "กรุณาใส่คำค้น");
        JsonArray stations = new JsonArray();
        JsonArray episodes = new JsonArray();
        for (JsonObject s : d.all("stations")) {
            String text = (str(s, "station_name") + " " + str(s, "creator_name") + " " + str(s, "description")).toLowerCase(Locale.ROOT);
            if (text.contains(keyword)) stations.add(stationJson(s, user));
            for (JsonObject e : objects(array(s, "episodes"))) {
                if ((str(e, "title") + " " + str(e, "description")).toLowerCase(Locale.ROOT).contains(keyword)) {
                    episodes.add(episodeJson(s, e, user));
                }
            }
        }
        JsonObject result = new JsonObject();
        result.add("stations", stations);
        result.add("episodes", episodes);
        return ok("result", result);
    }

    // ------------------------------------------------------------------ my interests

    /** The kinds the feed's filters name: watch, read, listen. */
    private static String kind(String sourceForm) {
        switch (sourceForm) {
            case "multimedia": case "course": return "watch";
            case "podcast": case "audio-book": return "listen";
            default: return "read";
        }
    }

    /** Catalogue items, articles and podcast stations, newest first, of the kinds asked for. */
    private JsonObject interests(Req r) {
        d.user(r);
        Set<String> kinds = Set.of(r.s("type").split(","));
        boolean all = r.s("type").trim().isEmpty();
        List<JsonObject> feed = new ArrayList<>();
        for (JsonObject p : d.all("products")) {
            feed.add(feedItem(num(p, "id"), str(p, "title"), str(p, "description"), shelf.type(p), shelf.type(p),
                    str(p, "cover"), str(p, "created_date")));
        }
        for (JsonObject n : d.all("news")) {
            feed.add(feedItem(num(n, "id"), str(n, "title"), str(n, "excerpt"), "article", "article",
                    str(n, "cover"), str(n, "posted_date")));
        }
        for (JsonObject s : d.all("stations")) {
            feed.add(feedItem(num(s, "aid"), str(s, "station_name"), str(s, "description"), "podcast", "podcast",
                    str(s, "cover"), lastEpisode(s)));
        }
        feed.removeIf(o -> !all && !kinds.contains(kind(str(o, "source_form"))));
        feed.sort(Comparator.comparing((JsonObject o) -> str(o, "date")).reversed());
        int page = Math.max(r.i("page"), 1);
        JsonArray results = new JsonArray();
        for (int i = (page - 1) * INTEREST_PAGE; i < feed.size() && results.size() < INTEREST_PAGE; i++) {
            JsonObject o = feed.get(i);
            o.remove("date");
            results.add(o);
        }
        return ok("results", results);
    }

    private JsonObject feedItem(int id, String title, String description, String slug, String sourceForm,
                                String cover, String date) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("title", title);
        o.addProperty("description", description);
        o.addProperty("product_main_slug", slug);
        o.addProperty("source_form", sourceForm);
        o.addProperty("cover_file_path", d.url(cover));
        o.addProperty("date", date);
        return o;
    }
}

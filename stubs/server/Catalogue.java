// Stand-in for the library's web server: the catalogue. Serves the e-library home (banners, new
// arrivals, recommended, media types), the lists by media type and category, the searches, an
// item's detail (with what the reader may do with it now) and its reviews.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static server.Data.Fail;
import static server.Data.Req;
import static server.Data.day;
import static server.Data.num;
import static server.Data.ok;
import static server.Data.str;

final class Catalogue {

    private static final int PAGE = 20;
    private static final int SEARCH_PAGE = 40;
    private static final int HOME = 10;

    private final Data d;
    private final Shelf shelf;

    Catalogue(Data d, Shelf shelf) {
        this.d = d;
        this.shelf = shelf;
    }

    JsonObject handle(String endpoint, Req r) {
        switch (endpoint) {
            case "homepage/banner/list": return banners(r);
            case "homepage/new-arrivals/list": return newArrivals(r);
            case "homepage/recommended/list": return recommended(r);
            case "homepage/media-type/list": return mediaTypes(r);
            case "product/category/list": return categories(r);
            case "product/list": return productList(r);
            case "product/search/form": return searchForm(r);
            case "product/search/form/submit": return search(r);
            case "product/search/isbn/submit": return isbn(r);
            case "search_all": return searchAll(r);
            case "search_isbn": return searchIsbn(r);
            case "product/detail": return detail(r);
            case "product/review/list": return reviews(r);
            case "product/review/submit": return review(r);
            default: return null;
        }
    }

    // ------------------------------------------------------------------ item lists

    private String mediaName(Req r, JsonObject media) {
        return r.th() ? str(media, "name_th") : str(media, "name_en");
    }

    JsonObject item(Req r, JsonObject p) {
        JsonObject media = shelf.media(p);
        JsonObject o = new JsonObject();
        o.addProperty("id", num(p, "id"));
        o.addProperty("title", str(p, "title"));
        o.addProperty("author", str(p, "author"));
        o.addProperty("publisher", str(p, "publisher"));
        o.addProperty("cover_file_path", d.url(str(p, "cover")));
        o.addProperty("product_main_id", num(p, "product_main_id"));
        o.addProperty("product_main_name", mediaName(r, media));
        o.addProperty("product_main_slug", str(media, "slug"));
        o.addProperty("is_digital", num(media, "is_digital"));
        o.addProperty("created_date", day(p, "created_date"));
        return o;
    }

    private JsonArray items(Req r, List<JsonObject> products, int from, int count) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(from, 0); i < products.size() && out.size() < count; i++) {
            out.add(item(r, products.get(i)));
        }
        return out;
    }

    double rating(JsonObject p) {
        int sum = 0;
        int n = 0;
        for (JsonObject rev : d.all("reviews")) {
            if (num(rev, "product_id") == num(p, "id")) {
                sum += num(rev, "rating");
                n++;
            }
        }
        return n == 0 ? 0 : (double) sum / n;
    }

    int ratings(JsonObject p) {
        int n = 0;
        for (JsonObject rev : d.all("reviews")) if (num(rev, "product_id") == num(p, "id")) n++;
        return n;
    }

    private int timesLent(JsonObject p) {
        int n = 0;
        for (JsonObject l : d.all("loans")) if (num(l, "product_id") == num(p, "id")) n++;
        return n;
    }

    // ------------------------------------------------------------------ home

    private JsonObject banners(Req r) {
        d.userOrGuest(r);
        JsonArray results = new JsonArray();
        for (JsonObject b : d.all("banners")) {
            JsonObject o = new JsonObject();
            o.addProperty("file_path", d.url(str(b, "file_path")));
            o.addProperty("external_url", str(b, "external_url"));
            results.add(o);
        }
        return ok("results", results);
    }

    private JsonObject newArrivals(Req r) {
        d.userOrGuest(r);
        List<JsonObject> products = d.all("products");
        products.sort(Comparator.comparing((JsonObject p) -> str(p, "created_date")).reversed());
        return ok("results", items(r, products, 0, HOME));
    }

    /** The best rated, then the most lent. */
    private JsonObject recommended(Req r) {
        d.userOrGuest(r);
        List<JsonObject> products = d.all("products");
        products.sort(Comparator.comparingDouble((JsonObject p) -> -rating(p))
                .thenComparingInt(p -> -timesLent(p)));
        return ok("results", items(r, products, 0, HOME));
    }

    private JsonObject mediaTypes(Req r) {
        d.userOrGuest(r);
        JsonArray result = new JsonArray();
        for (JsonObject m : d.all("media_types")) {
            JsonObject o = new JsonObject();
            o.addProperty("id", num(m, "id"));
            o.addProperty("slug", str(m, "slug"));
            o.addProperty("name_en", str(m, "name_en"));
            o.addProperty("name_th", str(m, "name_th"));
            o.addProperty("image_path", d.url(str(m, "image_path")));
            o.addProperty("is_digital", num(m, "is_digital"));
            result.add(o);
        }
        return ok("result", result);
    }

    // ------------------------------------------------------------------ browse

    private JsonObject categories(Req r) {
        d.userOrGuest(r);
        JsonArray result = new JsonArray();
        for (JsonObject c : d.all("categories")) {
            if (num(c, "product_main_id") != r.i("product_main_id")) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", num(c, "id"));
            o.addProperty("title", str(c, "title"));
            o.addProperty("title_th", str(c, "title_th"));
            result.add(o);
        }
        return ok("result", result);
    }

    private static Comparator<JsonObject> order(String column) {
        switch (column.trim()) {
            case "title": return Comparator.comparing(p -> str(p, "title").toLowerCase(Locale.ROOT));
            case "author": return Comparator.comparing(p -> str(p, "author").toLowerCase(Locale.ROOT));
            default: return Comparator.comparing((JsonObject p) -> str(p, "created_date")).reversed();
        }
    }

    /** A media type's items, of one category ("" or "0" = all), sorted by date, title or author. */
    private JsonObject productList(Req r) {
        d.userOrGuest(r);
        int category = r.i("product_category_id");
        List<JsonObject> products = new ArrayList<>();
        for (JsonObject p : d.all("products")) {
            if (num(p, "product_main_id") == r.i("product_main_id")
                    && (category == 0 || num(p, "category_id") == category)) {
                products.add(p);
            }
        }
        products.sort(order(r.s("sort_column")));
        int page = Math.max(r.i("page"), 1);
        return ok("result", items(r, products, (page - 1) * PAGE, PAGE));
    }

    // ------------------------------------------------------------------ search

    private static final String[][] FIELDS = {
            {"all", "All fields", "ทุกช่อง"}, {"title", "Title", "ชื่อเรื่อง"}, {"author", "Author", "ผู้แต่ง"},
            {"publisher", "Publisher", "สำนักพิมพ์"}, {"isbn", "ISBN", "ISBN"}};
    private static final String[][] SORTS = {
            {"match", "Best match", "ตรงที่สุด"}, {"date", "Newest", "ใหม่ล่าสุด"},
            {"title", "Title", "ชื่อเรื่อง"}, {"author", "Author", "ผู้แต่ง"}};

    private JsonObject searchForm(Req r) {
        d.userOrGuest(r);
        JsonObject results = new JsonObject();
        JsonArray mains = new JsonArray(); // the app puts its own "All" first
        for (JsonObject m : d.all("media_types")) {
            if (num(m, "id") == 0) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", num(m, "id"));
            o.addProperty("name_en", str(m, "name_en"));
            o.addProperty("name_th", str(m, "name_th"));
            mains.add(o);
        }
        results.add("search_in_product_main_id", mains);
        results.add("search_in_field", keyValues(r, FIELDS));
        results.add("sort_by", keyValues(r, SORTS));
        return ok("results", results);
    }

    private static JsonArray keyValues(Req r, String[][] rows) {
        JsonArray out = new JsonArray();
        for (String[] row : rows) {
            JsonObject o = new JsonObject();
            o.addProperty("key", row[0]);
            o.addProperty("value", r.t(row[1], row[2]));
            out.add(o);
        }
        return out;
    }

    private static String field(JsonObject p, String field) {
        switch (field) {
            case "title": return str(p, "title");
            case "author": return str(p, "author");
            case "publisher": return str(p, "publisher");
            case "isbn": return str(p, "isbn");
            default: return str(p, "title") + " " + str(p, "author") + " " + str(p, "publisher") + " "
                    + str(p, "isbn") + " " + str(p, "description");
        }
    }

    /** How many of the words (the app sends them joined by commas) the fields hold; 0 = no match. */
    private static int score(JsonObject p, String keyword, List<String> fields) {
        int score = 0;
        for (String word : keyword.split("[,\\s]+")) {
            if (word.isEmpty()) continue;
            String w = word.toLowerCase(Locale.ROOT);
            boolean hit = false;
            for (String f : fields) {
                if (field(p, f).toLowerCase(Locale.ROOT).contains(w)) {
                    hit = true;
                    score += f.equals("title") ? 3 : 1;
                }
            }
            if (!hit) return 0;
        }
        return score;
    }

    private List<JsonObject> found(String keyword, List<String> fields, int mainId, boolean digitalOnly, String sort) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject p : d.all("products")) {
            if (mainId != 0 && num(p, "product_main_id") != mainId) continue;
            if (digitalOnly && !shelf.digital(p)) continue;
            if (score(p, keyword, fields) > 0) hits.add(p);
        }
        if (sort.equals("match") || sort.isEmpty()) {
            hits.sort(Comparator.comparingInt((JsonObject p) -> -score(p, keyword, fields)));
        } else {
            hits.sort(order(sort));
        }
        return hits;
    }

    private static List<String> fields(String list) {
        List<String> out = new ArrayList<>();
        for (String f : list.split(",")) if (!f.trim().isEmpty()) out.add(f.trim());
        if (out.isEmpty()) out.add("all");
        return out;
    }

    private JsonObject search(Req r) {
        d.userOrGuest(r);
        String keyword = r.s("keyword");
        if (keyword.replace(",", "").trim().isEmpty()) throw new Fail("Please enter a keyword", "กรุณาใส่คำค้น");
        List<JsonObject> hits = found(keyword, fields(r.s("search_in_field")),
                r.i("search_in_product_main_id"), false, r.s("sort_by"));
        int page = Math.max(r.i("page"), 1);
        return ok("result", items(r, hits, (page - 1) * SEARCH_PAGE, SEARCH_PAGE));
    }

    private static String digits(String s) {
        return s.replaceAll("[^0-9Xx]", "").toUpperCase(Locale.ROOT);
    }

    private List<JsonObject> byIsbn(String isbn) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject p : d.all("products")) {
            if (!digits(isbn).isEmpty() && digits(str(p, "isbn")).equals(digits(isbn))) hits.add(p);
        }
        return hits;
    }

    private JsonObject isbn(Req r) {
        d.userOrGuest(r);
        List<JsonObject> hits = byIsbn(r.s("isbn"));
        if (hits.isEmpty()) {
            throw new Fail("The library does not have this book", "ห้องสมุดไม่มีหนังสือเล่มนี้");
        }
        return ok("result", items(r, hits, 0, hits.size()));
    }

    private JsonObject searchAll(Req r) {
        d.userOrGuest(r);
        List<JsonObject> hits = found(r.s("keyword"), fields(r.s("search_in")), 0,
                r.s("show_option").equals("ebook"), r.s("order_by"));
        return ok("result", items(r, hits, r.i("limit_start"), count(r)));
    }

    private JsonObject searchIsbn(Req r) {
        d.userOrGuest(r);
        List<JsonObject> hits = byIsbn(r.s("keyword"));
        if (hits.isEmpty()) hits = found(r.s("keyword"), List.of("all"), 0, false, "match");
        if (hits.isEmpty()) throw new Fail("The library does not have this book", "ห้องสมุดไม่มีหนังสือเล่มนี้");
        return ok("result", items(r, hits, r.i("limit_start"), count(r)));
    }

    private static int count(Req r) {
        int n = r.i("no_record");
        return n > 0 ? n : SEARCH_PAGE;
    }

    // ------------------------------------------------------------------ detail

    private JsonObject detail(Req r) {
        JsonObject user = d.userOrGuest(r);
        shelf.expire();
        JsonObject p = shelf.product(r);
        JsonObject media = shelf.media(p);
        boolean digital = shelf.digital(p);

        JsonObject msg = new JsonObject();
        msg.addProperty("confirm_reserve_cancel", r.t("Cancel your reservation of \"" + str(p, "title") + "\"?",
                "ยกเลิกการจอง \"" + str(p, "title") + "\"?"));
        JsonObject label = new JsonObject();
        label.addProperty("description", r.t("Description", "รายละเอียด"));
        label.addProperty("author", r.t("Author", "ผู้แต่ง"));
        label.addProperty("pages", num(p, "pages") == 0 ? null : r.t("Pages", "จำนวนหน้า"));
        label.addProperty("available", r.t("Status", "สถานะ"));
        label.addProperty("marc21", "MARC21");
        label.addProperty("icon_review", r.t("Review", "รีวิว"));
        label.addProperty("icon_share", r.t("Share", "แชร์"));

        JsonObject result = new JsonObject();
        result.addProperty("id", num(p, "id"));
        result.addProperty("title", str(p, "title"));
        result.addProperty("author", str(p, "author"));
        result.addProperty("publisher", str(p, "publisher"));
        result.addProperty("description", str(p, "description"));
        result.addProperty("total_pages", num(p, "pages") == 0 ? "" : String.valueOf(num(p, "pages")));
        result.addProperty("is_digital", digital ? 1 : 0);
        result.addProperty("is_licensed", digital && num(p, "licences") > 0 ? 1 : 0);
        result.addProperty("product_type", str(media, "slug"));
        result.addProperty("product_main_id", num(p, "product_main_id"));
        result.addProperty("cover_file_path", d.url(str(p, "cover")));
        result.addProperty("copy_file_type", str(p, "file_type"));
        result.addProperty("external_url", str(p, "external_url"));
        result.addProperty("share_url", d.url(str(p, "share_url")));
        result.addProperty("rating_star", rating(p));
        result.addProperty("total_ratings", ratings(p));
        result.add("related_product_main", related(r, p));
        result.add("preview", preview(p, digital));
        result.add("marc21", marc21(p));
        result.add("playlist", playlist(p));
        result.add("availability", availability(r, p, user));

        JsonObject reply = ok();
        reply.add("msg", msg);
        reply.add("label", label);
        reply.add("result", result);
        return reply;
    }

    /** The item's own format first, then the other formats of the same work. */
    private JsonArray related(Req r, JsonObject p) {
        JsonArray out = new JsonArray();
        List<JsonObject> formats = new ArrayList<>();
        formats.add(p);
        for (JsonObject o : d.all("products")) {
            if (o != p && !str(p, "work").isEmpty() && str(o, "work").equals(str(p, "work"))) formats.add(o);
        }
        for (JsonObject o : formats) {
            JsonObject rel = new JsonObject();
            rel.addProperty("label", mediaName(r, shelf.media(o)));
            rel.addProperty("product_id", num(o, "id"));
            rel.addProperty("product_main_id", num(o, "product_main_id"));
            out.add(rel);
        }
        return out;
    }

    private JsonArray preview(JsonObject p, boolean digital) {
        JsonArray out = new JsonArray();
        if (!p.has("preview")) return out;
        int page = 0;
        for (JsonElement e : p.getAsJsonArray("preview")) {
            JsonObject o = new JsonObject();
            page++;
            o.addProperty("url", digital
                    ? d.root + "api/product/detail/preview/file/stream?product_id=" + num(p, "id") + "&page=" + page
                    : d.url(e.getAsString()));
            out.add(o);
        }
        return out;
    }

    private JsonArray marc21(JsonObject p) {
        JsonArray out = new JsonArray();
        JsonObject category = d.byId("categories", num(p, "category_id"));
        String[][] rows = {
                {"020 ISBN", str(p, "isbn")},
                {"100 Author", str(p, "author")},
                {"245 Title", str(p, "title")},
                {"260 Publisher", (str(p, "publisher") + " " + str(p, "year")).trim()},
                {"300 Pages", num(p, "pages") == 0 ? "" : num(p, "pages") + " p."},
                {"650 Subject", str(category, "title")}};
        for (String[] row : rows) {
            if (row[1].isEmpty()) continue;
            JsonObject o = new JsonObject();
            o.addProperty("label", row[0]);
            o.addProperty("value", row[1]);
            out.add(o);
        }
        return out;
    }

    private JsonArray playlist(JsonObject p) {
        JsonArray out = new JsonArray();
        if (!p.has("audio")) return out;
        JsonArray files = new JsonArray();
        for (JsonObject a : iterate(p.getAsJsonArray("audio"))) {
            JsonObject o = new JsonObject();
            o.addProperty("title", str(a, "title"));
            o.addProperty("audio_file_path", d.url(str(a, "file")));
            files.add(o);
        }
        JsonObject list = new JsonObject();
        list.add("audio_file", files);
        out.add(list);
        return out;
    }

    private static List<JsonObject> iterate(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    /** What the reader may do with the item now: the detail screen's button and status line. */
    private JsonObject availability(Req r, JsonObject p, JsonObject user) {
        int reserve = 0;
        int cancel = 0;
        int add = 0;
        int shelfNow = 0;
        int turn = 0;
        String button = "";
        String status;
        JsonObject loan = shelf.loanOf(user, p);
        JsonObject res = shelf.reservationOf(user, p);
        if (shelf.type(p).equals("online-resources")) {
            status = r.t("Available online", "ใช้งานออนไลน์ได้");
            add = 1;
            button = r.t("Open", "เปิด");
        } else if (shelf.digital(p)) {
            int free = shelf.freeLicences(p);
            status = free > 0 ? r.t("Available", "พร้อมใช้งาน") : r.t("Not available", "ไม่พร้อมใช้งาน");
            if (user == null) {
                button = r.t("Sign in to borrow", "เข้าสู่ระบบเพื่อยืม");
            } else if (loan != null) {
                status = r.t("On your shelf until " + day(loan, "due_date"), "อยู่บนชั้นหนังสือของคุณถึง " + day(loan, "due_date"));
                shelfNow = 1;
                button = r.t("Go to my shelf", "ไปที่ชั้นหนังสือ");
            } else if (res != null && num(res, "status") == 2) {
                status = r.t("It is your turn", "ถึงคิวของคุณแล้ว");
                add = 1;
                turn = 1;
                button = r.t("Add to my shelf", "เพิ่มลงชั้นหนังสือ");
            } else if (res != null) {
                status = r.t("Reserved: number " + shelf.place(res) + " in the queue", "จองแล้ว: คิวที่ " + shelf.place(res));
                cancel = 1;
                button = r.t("Cancel reservation", "ยกเลิกการจอง");
            } else if (free > 0) {
                add = 1;
                button = r.t("Add to my shelf", "เพิ่มลงชั้นหนังสือ");
            } else {
                reserve = 1;
                button = r.t("Reserve", "จอง");
            }
        } else {
            int free = 0;
            List<JsonObject> copies = shelf.copies(p);
            for (JsonObject c : copies) {
                if (shelf.loanOfCopy(num(c, "id")) == null && shelf.holdOfCopy(num(c, "id")) == null) free++;
            }
            status = free > 0
                    ? r.t("On the shelf: " + free + " of " + copies.size(), "อยู่บนชั้น " + free + " จาก " + copies.size() + " เล่ม")
                    : r.t("Not available", "ไม่อยู่บนชั้นวาง");
            if (user == null) {
                button = r.t("Sign in to reserve", "เข้าสู่ระบบเพื่อจอง");
            } else if (loan != null) {
                status = r.t("On loan to you until " + day(loan, "due_date"), "คุณยืมอยู่ถึง " + day(loan, "due_date"));
            } else if (res != null) {
                status = num(res, "status") == 2 ? r.t("Ready for you to collect", "มารับได้แล้ว")
                        : r.t("Reserved: number " + shelf.place(res) + " in the queue", "จองแล้ว: คิวที่ " + shelf.place(res));
                cancel = 1;
                button = r.t("Cancel reservation", "ยกเลิกการจอง");
            } else if (!copies.isEmpty()) {
                reserve = 1;
                button = r.t("Reserve a copy", "จองหนังสือ");
            }
        }
        JsonObject a = new JsonObject();
        a.addProperty("status_text", status);
        a.addProperty("btn_text", button);
        a.addProperty("status_btn_reserve", reserve);
        a.addProperty("status_btn_cancel_reserve", cancel);
        a.addProperty("status_btn_add_to_shelf", add);
        a.addProperty("status_btn_go_to_shelf", shelfNow);
        a.addProperty("is_my_turn", turn);
        return a;
    }

    // ------------------------------------------------------------------ reviews

    private JsonObject reviews(Req r) {
        d.userOrGuest(r);
        JsonObject p = shelf.product(r);
        JsonArray results = new JsonArray();
        List<JsonObject> list = d.all("reviews");
        list.sort(Comparator.comparing((JsonObject rev) -> str(rev, "commented_date")).reversed());
        for (JsonObject rev : list) {
            if (num(rev, "product_id") != num(p, "id")) continue;
            JsonObject by = d.byId("users", num(rev, "user_id"));
            JsonObject author = new JsonObject();
            author.addProperty("display_name", by == null ? str(rev, "display_name") : Data.displayName(by));
            author.addProperty("avatar_path", by == null ? "" : d.url(str(by, "avatar_path")));
            JsonObject o = new JsonObject();
            o.addProperty("id", num(rev, "id"));
            o.addProperty("comment", str(rev, "comment"));
            o.addProperty("rating_star", num(rev, "rating"));
            o.addProperty("commented_date", day(rev, "commented_date"));
            o.add("commented_by", author);
            results.add(o);
        }
        JsonObject label = new JsonObject();
        label.addProperty("choose_rating", r.t("Your rating", "ให้คะแนน"));
        label.addProperty("comment", r.t("Comment", "ความคิดเห็น"));
        JsonObject reply = ok("results", results);
        reply.add("label", label);
        return reply;
    }

    private JsonObject review(Req r) {
        JsonObject user = d.user(r);
        JsonObject p = shelf.product(r);
        int rating = r.i("rating");
        if (rating < 1 || rating > 5) throw new Fail("Please give 1 to 5 stars", "กรุณาให้ 1 ถึง 5 ดาว");
        JsonObject rev = new JsonObject();
        rev.addProperty("id", d.nextId("reviews"));
        rev.addProperty("product_id", num(p, "id"));
        rev.addProperty("user_id", num(user, "id"));
        rev.addProperty("rating", rating);
        rev.addProperty("comment", r.s("comment"));
        rev.addProperty("commented_date", Data.today().toString());
        d.list("reviews").add(rev);
        return ok(r, "Thank you for your review", "ขอบคุณสำหรับรีวิว");
    }
}

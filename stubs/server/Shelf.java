// Stand-in for the library's web server: loans and reservations. E-items are lent by licence
// (a product has "licences" copies to lend at once, its copy id is its product id); printed items
// by their copies (barcodes), borrowed and returned at the library's self-service scanner.
// Serves the shelf, the e-book download and file stream, renew, remove, the reserving, borrowing
// and returned lists, the scan-to-borrow/return transactions and the list of a user's loans and returns.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static server.Data.Fail;
import static server.Data.Req;
import static server.Data.date;
import static server.Data.day;
import static server.Data.num;
import static server.Data.ok;
import static server.Data.str;

final class Shelf {

    private final Data d;
    private final FileStore files;

    Shelf(Data d, FileStore files) {
        this.d = d;
        this.files = files;
    }

    Object handle(String endpoint, Req r) {
        switch (endpoint) {
            case "my/shelf/borrowing/list": return borrowingList(r);
            case "my/shelf/borrowing/download": return download(r);
            case "my/shelf/borrowing/download/file/stream": return stream(r);
            case "product/detail/preview/file/stream": return previewPage(r);
            case "my/shelf/borrowing/renew": return renew(r);
            case "my/shelf/borrowing/remove": return remove(r);
            case "product/elibrary/add-to-shelf": return addToShelf(r);
            case "product/elibrary/reserve": return reserve(r);
            case "product/library/reserve/list-copies": return listCopies(r);
            case "product/library/reserve/confirm": return reserveCopy(r);
            case "my/shelf/reserved/list": return reservedList(r);
            case "my/shelf/reserved/cancel": return cancelReserve(r);
            case "my/shelf/reserved/my-queue/confirm": return confirmTurn(r);
            case "my/shelf/reserved/my-queue/reject": return rejectTurn(r);
            case "my/shelf/history": return history(r, r.i("product_main_id"));
            case "get_history": return history(r, -1);
            case "transaction/make_transaction": return scanBorrow(r);
            case "transaction/return_transaction": return scanReturn(r);
            case "transaction/get_my_transaction_list": return transactions(r);
            default: return null;
        }
    }

    // ------------------------------------------------------------------ items

    JsonObject product(int id) {
        return d.byId("products", id);
    }

    JsonObject media(JsonObject product) {
        return d.byId("media_types", num(product, "product_main_id"));
    }

    boolean digital(JsonObject product) {
        return num(media(product), "is_digital") == 1;
    }

    String type(JsonObject product) {
        return str(media(product), "slug");
    }

    JsonObject product(Req r) {
        JsonObject p = product(r.i("product_id"));
        if (p == null) throw new Fail("This item is not in the library", "ไม่พบรายการนี้ในห้องสมุด");
        return p;
    }

    private JsonObject copy(int id) {
        return d.byId("copies", id);
    }

    List<JsonObject> copies(JsonObject product) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : d.all("copies")) {
            if (num(c, "product_id") == num(product, "id")) out.add(c);
        }
        return out;
    }

    /** The copy id a loan or reservation names: the copy's for printed items, else the product's. */
    private int copyId(JsonObject item) {
        return num(item, "product_copy_id");
    }

    // ------------------------------------------------------------------ loans

    /** Digital loans past their due date end by themselves (their licence is given back). */
    void expire() {
        LocalDate today = Data.today();
        for (JsonObject l : d.all("loans")) {
            JsonObject p = product(num(l, "product_id"));
            if (active(l) && p != null && digital(p) && date(l, "due_date").isBefore(today)) {
                l.addProperty("returned_date", date(l, "due_date").toString());
                freed(p, copyId(l));
            }
        }
    }

    static boolean active(JsonObject loan) {
        return str(loan, "returned_date").isEmpty();
    }

    List<JsonObject> activeLoans(JsonObject product) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : d.all("loans")) {
            if (active(l) && num(l, "product_id") == num(product, "id")) out.add(l);
        }
        return out;
    }

    JsonObject loanOf(JsonObject user, JsonObject product) {
        if (user == null) return null;
        for (JsonObject l : activeLoans(product)) {
            if (num(l, "user_id") == num(user, "id")) return l;
        }
        return null;
    }

    private JsonObject lend(JsonObject user, JsonObject product, int copyId) {
        JsonObject l = new JsonObject();
        l.addProperty("id", d.nextId("loans"));
        l.addProperty("user_id", num(user, "id"));
        l.addProperty("product_id", num(product, "id"));
        l.addProperty("product_copy_id", copyId);
        l.addProperty("loan_date", Data.today().toString());
        l.addProperty("due_date", Data.today().plusDays(loanDays(product)).toString());
        l.addProperty("returned_date", "");
        l.addProperty("renewals", 0);
        d.list("loans").add(l);
        return l;
    }

    private void giveBack(JsonObject loan) {
        loan.addProperty("returned_date", Data.today().toString());
        freed(product(num(loan, "product_id")), copyId(loan));
    }

    private int loanDays(JsonObject product) {
        int days = num(product, "loan_days");
        return days > 0 ? days : Integer.parseInt(d.setting("loan_days"));
    }

    // ------------------------------------------------------------------ reservations

    /** Reservations of a product, oldest first; status 1 waits in the queue, 2 is the reader's turn. */
    List<JsonObject> reservations(JsonObject product) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject res : d.all("reservations")) {
            if (num(res, "product_id") == num(product, "id")) out.add(res);
        }
        out.sort(Comparator.comparingInt(res -> num(res, "id")));
        return out;
    }

    JsonObject reservationOf(JsonObject user, JsonObject product) {
        if (user == null) return null;
        for (JsonObject res : reservations(product)) {
            if (num(res, "user_id") == num(user, "id")) return res;
        }
        return null;
    }

    /** The user's place in the product's queue (1 = next). */
    int place(JsonObject reservation) {
        int n = 0;
        for (JsonObject res : reservations(product(num(reservation, "product_id")))) {
            if (num(res, "status") == 1) n++;
            if (res == reservation) return n;
        }
        return n;
    }

    /** Licences of an e-item not lent and not held for a reader whose turn it is. */
    int freeLicences(JsonObject product) {
        int held = 0;
        for (JsonObject res : reservations(product)) if (num(res, "status") == 2) held++;
        return num(product, "licences") - activeLoans(product).size() - held;
    }

    JsonObject loanOfCopy(int copyId) {
        for (JsonObject l : d.all("loans")) {
            if (active(l) && copyId(l) == copyId && !digital(product(num(l, "product_id")))) return l;
        }
        return null;
    }

    /** The reservation whose turn it is on this printed copy, or null. */
    JsonObject holdOfCopy(int copyId) {
        for (JsonObject res : d.all("reservations")) {
            if (copyId(res) == copyId && num(res, "status") == 2) return res;
        }
        return null;
    }

    /** A licence or copy came free: the next reader in the queue gets their turn (and a mail). */
    private void freed(JsonObject product, int copyId) {
        if (product == null) return;
        boolean digital = digital(product);
        for (JsonObject res : reservations(product)) {
            if (num(res, "status") != 1) continue;
            if (digital ? freeLicences(product) <= 0
                    : copyId(res) != copyId || loanOfCopy(copyId) != null || holdOfCopy(copyId) != null) {
                continue;
            }
            res.addProperty("status", 2);
            res.addProperty("ready_date", Data.today().toString());
            JsonObject user = d.byId("users", num(res, "user_id"));
            if (user != null) {
                d.mail(str(user, "email"), "It is your turn",
                        "\"" + str(product, "title") + "\" is ready for you"
                                + (digital ? ": add it to your shelf in the app." : " at the library."));
            }
            if (!digital) return;
        }
    }

    private void drop(JsonObject reservation) {
        d.list("reservations").remove(reservation);
        if (num(reservation, "status") == 2) {
            freed(product(num(reservation, "product_id")), copyId(reservation));
        }
    }

    // ------------------------------------------------------------------ shelf

    /**
     * The user's current loans, by title: of one media type (product_main_id), of one kind of e-shelf
     * (product_main_slug audio-book or multimedia), or else the e-books and e-magazines.
     */
    private JsonObject borrowingList(Req r) {
        JsonObject user = d.user(r);
        expire();
        int mainId = r.i("product_main_id");
        String slug = r.s("product_main_slug");
        JsonArray results = new JsonArray();
        List<JsonObject> loans = d.all("loans");
        // By title, the order in which the app lists its shelf and pairs its rows with these.
        loans.sort(Comparator.comparing((JsonObject l) -> str(product(num(l, "product_id")), "title")));
        for (JsonObject l : loans) {
            JsonObject p = product(num(l, "product_id"));
            if (!active(l) || num(l, "user_id") != num(user, "id") || p == null) continue;
            String type = type(p);
            boolean wanted;
            if (mainId != 0) wanted = num(p, "product_main_id") == mainId;
            else if (!slug.isEmpty()) wanted = type.equals(slug);
            else wanted = digital(p) && !type.equals("audio-book") && !type.equals("multimedia")
                        && !type.equals("online-resources");
            if (wanted) results.add(loanJson(l, p));
        }
        JsonObject reply = results.isEmpty()
                ? ok(r, "There is nothing on your shelf yet", "ยังไม่มีรายการบนชั้นหนังสือของคุณ")
                : ok();
        reply.add("results", results);
        JsonObject label = new JsonObject();
        label.addProperty("msg_confirm_delete", r.t("Remove this item from your shelf?", "ลบรายการนี้ออกจากชั้นหนังสือ?"));
        reply.add("label", label);
        return reply;
    }

    private JsonObject loanJson(JsonObject l, JsonObject p) {
        JsonObject o = new JsonObject();
        boolean digital = digital(p);
        o.addProperty("product_id", num(p, "id"));
        o.addProperty("product_main_id", num(p, "product_main_id"));
        o.addProperty("product_copy_id", copyId(l));
        o.addProperty("title", str(p, "title"));
        o.addProperty("author", str(p, "author"));
        o.addProperty("description", str(p, "description"));
        o.addProperty("cover_file_path", d.url(str(p, "cover")));
        o.addProperty("is_digital", digital ? 1 : 0);
        o.addProperty("is_licensed", digital && num(p, "licences") > 0 ? 1 : 0);
        o.addProperty("expired_date", day(l, "due_date"));
        o.addProperty("share_url", d.url(str(p, "share_url")));
        o.addProperty("created_by", day(l, "loan_date"));
        o.addProperty("updated_by", day(l, "loan_date"));
        o.addProperty("shelf_created_date", day(l, "loan_date"));
        o.addProperty("shelf_updated_date", day(l, "loan_date"));
        // An item marked read_on_web opens its file's link in the browser instead of the reader.
        boolean web = Data.flag(p, "read_on_web");
        o.addProperty("file_path", str(p, "file").isEmpty() ? "" : web ? d.url(str(p, "file"))
                : d.root + "api/my/shelf/borrowing/download/file/stream?product_id=" + num(p, "id"));
        o.addProperty("file_type", str(p, "file_type"));
        o.addProperty("use_reader", str(p, "file").isEmpty() || web ? 0 : 1);
        o.addProperty("product_type_aid", type(p));
        o.addProperty("product_id_cc", "");
        o.addProperty("transfer_from_cc", "");
        o.addProperty("copy_file_path", d.url(str(p, "video")));
        o.addProperty("external_source_url", str(p, "youtube_url"));
        o.addProperty("parent_aid", String.valueOf(copyId(l)));
        o.addProperty("copy_barcode", digital ? "" : str(copy(copyId(l)), "barcode"));
        o.addProperty("copy_digital_file_type", str(p, "file_type"));
        return o;
    }

    /** Facts of an e-item's file: its type and size, and its preview pages (for the detail screen). */
    private JsonObject download(Req r) {
        d.userOrGuest(r);
        JsonObject p = product(r);
        JsonObject results = new JsonObject();
        byte[] file = str(p, "file").isEmpty() ? null : files.read(str(p, "file"));
        if (file == null) throw new Fail("This item has no file", "รายการนี้ไม่มีไฟล์");
        if (str(p, "file_type").equals("epub")) file = files.encrypt(file);
        results.addProperty("product_id", num(p, "id"));
        results.addProperty("product_main_id", num(p, "product_main_id"));
        results.addProperty("content_type", str(p, "file_type").toUpperCase());
        results.addProperty("full_file", d.root + "api/my/shelf/borrowing/download/file/stream?product_id=" + num(p, "id"));
        results.addProperty("full_file_size", file.length);
        JsonArray pages = new JsonArray();
        int size = 0;
        int n = 0;
        if (p.has("preview")) {
            for (var e : p.getAsJsonArray("preview")) {
                byte[] page = files.read(e.getAsString());
                JsonObject o = new JsonObject();
                o.addProperty("page", ++n);
                o.addProperty("file_size", page == null ? 0 : page.length);
                pages.add(o);
                size += page == null ? 0 : page.length;
            }
        }
        results.add("pages", pages);
        results.addProperty("total_page", n);
        results.addProperty("total_size", size);
        return ok("results", results);
    }

    /** The e-item's file for a reader who has it on loan (EPUB files go out encrypted). */
    private Object stream(Req r) {
        try {
            JsonObject user = d.user(r);
            expire();
            JsonObject p = product(r);
            if (loanOf(user, p) == null) throw new Fail("This item is not on your shelf", "รายการนี้ไม่ได้อยู่บนชั้นหนังสือของคุณ");
            byte[] file = files.read(str(p, "file"));
            if (file == null) throw new Fail("This item has no file", "รายการนี้ไม่มีไฟล์");
            if (str(p, "file_type").equals("epub")) file = files.encrypt(file);
            return new FileStore.Bytes(200, FileStore.type(str(p, "file"), file), file);
        } catch (Fail f) {
            return forbidden(f);
        }
    }

    /** One preview page (a one-page PDF) of an e-item, for anyone. */
    private Object previewPage(Req r) {
        try {
            d.userOrGuest(r);
            JsonObject p = product(r);
            int page = r.i("page");
            JsonArray preview = p.has("preview") ? p.getAsJsonArray("preview") : new JsonArray();
            if (page < 1 || page > preview.size()) throw new Fail("No such page", "ไม่มีหน้านี้");
            String name = preview.get(page - 1).getAsString();
            byte[] file = files.read(name);
            if (file == null) throw new Fail("No such page", "ไม่มีหน้านี้");
            return new FileStore.Bytes(200, FileStore.type(name, file), file);
        } catch (Fail f) {
            return forbidden(f);
        }
    }

    private static FileStore.Bytes forbidden(Fail f) {
        String body = Data.fail(f.getMessage(), f.th).toString();
        return new FileStore.Bytes(403, "application/json; charset=utf-8", body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** One more loan period, unless the renewals are used up or someone is waiting. */
    private JsonObject renew(Req r) {
        JsonObject user = d.user(r);
        expire();
        int copyId = r.i("product_copy_id");
        JsonObject loan = null;
        for (JsonObject l : d.all("loans")) {
            if (active(l) && num(l, "user_id") == num(user, "id") && copyId(l) == copyId) loan = l;
        }
        if (loan == null) throw new Fail("This item is not on loan to you", "คุณไม่ได้ยืมรายการนี้");
        JsonObject p = product(num(loan, "product_id"));
        int max = p.has("max_renewals") ? num(p, "max_renewals") : Integer.parseInt(d.setting("max_renewals"));
        if (num(loan, "renewals") >= max) {
            throw new Fail("This loan cannot be renewed again", "ไม่สามารถยืมต่อได้อีก");
        }
        for (JsonObject res : reservations(p)) {
            if (num(res, "status") == 1 && (digital(p) || copyId(res) == copyId)) {
                throw new Fail("Another reader is waiting for this item", "มีผู้อื่นรอยืมรายการนี้อยู่");
            }
        }
        LocalDate from = date(loan, "due_date").isBefore(Data.today()) ? Data.today() : date(loan, "due_date");
        loan.addProperty("due_date", from.plusDays(loanDays(p)).toString());
        loan.addProperty("renewals", num(loan, "renewals") + 1);
        JsonObject results = new JsonObject();
        results.addProperty("due_date", str(loan, "due_date"));
        results.addProperty("product_copy_id", String.valueOf(copyId));
        JsonObject reply = ok(r, "Renewed until " + day(loan, "due_date"), "ยืมต่อถึงวันที่ " + day(loan, "due_date"));
        reply.add("results", results);
        return reply;
    }

    /** Gives an e-item back before its due date. */
    private JsonObject remove(Req r) {
        JsonObject user = d.user(r);
        JsonObject p = product(r);
        JsonObject loan = loanOf(user, p);
        if (loan == null || !digital(p)) throw new Fail("This item is not on your shelf", "รายการนี้ไม่ได้อยู่บนชั้นหนังสือของคุณ");
        giveBack(loan);
        return ok(r, "Removed from your shelf", "ลบออกจากชั้นหนังสือแล้ว");
    }

    private JsonObject addToShelf(Req r) {
        JsonObject user = d.user(r);
        expire();
        JsonObject p = product(r);
        if (!digital(p) || type(p).equals("online-resources")) {
            throw new Fail("This item cannot be added to a shelf", "ไม่สามารถเพิ่มรายการนี้ลงชั้นหนังสือได้");
        }
        if (loanOf(user, p) != null) throw new Fail("This item is already on your shelf", "รายการนี้อยู่บนชั้นหนังสือของคุณแล้ว");
        JsonObject res = reservationOf(user, p);
        if (res != null && num(res, "status") == 2) {
            d.list("reservations").remove(res);
        } else if (freeLicences(p) <= 0) {
            throw new Fail("All copies are on loan. Please reserve it.", "ถูกยืมหมดแล้ว กรุณาจองคิว");
        }
        return lent(r, lend(user, p, num(p, "id")));
    }

    private JsonObject lent(Req r, JsonObject loan) {
        return ok(r, "Added to your shelf until " + day(loan, "due_date"),
                "เพิ่มลงชั้นหนังสือแล้ว ถึงวันที่ " + day(loan, "due_date"));
    }

    /** Joins the queue of an e-item whose licences are all lent. */
    private JsonObject reserve(Req r) {
        JsonObject user = d.user(r);
        expire();
        JsonObject p = product(r);
        if (!digital(p)) throw new Fail("Please choose a copy to reserve", "กรุณาเลือกเล่มที่ต้องการจอง");
        if (loanOf(user, p) != null) throw new Fail("This item is already on your shelf", "รายการนี้อยู่บนชั้นหนังสือของคุณแล้ว");
        if (reservationOf(user, p) != null) throw new Fail("You have already reserved this item", "คุณจองรายการนี้แล้ว");
        if (freeLicences(p) > 0) throw new Fail("This item is free now: add it to your shelf", "รายการนี้ว่างอยู่ เพิ่มลงชั้นหนังสือได้เลย");
        JsonObject res = book(user, p, num(p, "id"), 1);
        return ok(r, "Reserved. You are number " + place(res) + " in the queue.",
                "จองแล้ว คุณอยู่คิวที่ " + place(res));
    }

    private JsonObject book(JsonObject user, JsonObject p, int copyId, int status) {
        JsonObject res = new JsonObject();
        res.addProperty("id", d.nextId("reservations"));
        res.addProperty("user_id", num(user, "id"));
        res.addProperty("product_id", num(p, "id"));
        res.addProperty("product_copy_id", copyId);
        res.addProperty("reserved_date", Data.today().toString());
        res.addProperty("status", status);
        d.list("reservations").add(res);
        return res;
    }

    private String copyStatus(Req r, JsonObject c) {
        JsonObject loan = loanOfCopy(num(c, "id"));
        if (loan != null) return r.t("On loan until " + day(loan, "due_date"), "ถูกยืมถึงวันที่ " + day(loan, "due_date"));
        if (holdOfCopy(num(c, "id")) != null) return r.t("Held for a reader", "มีผู้จองไว้แล้ว");
        return r.t("On the shelf", "อยู่บนชั้น");
    }

    private JsonObject listCopies(Req r) {
        d.userOrGuest(r);
        JsonObject p = product(r);
        JsonArray results = new JsonArray();
        for (JsonObject c : copies(p)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", num(c, "id"));
            o.addProperty("title", str(p, "title"));
            o.addProperty("barcode", str(c, "barcode"));
            o.addProperty("call_number", str(c, "call_number"));
            o.addProperty("shelf_location", str(c, "shelf_location"));
            o.addProperty("status_text", copyStatus(r, c));
            results.add(o);
        }
        return ok("results", results);
    }

    /** Reserves a printed copy: held at once when it is on the shelf, else queued for it. */
    private JsonObject reserveCopy(Req r) {
        JsonObject user = d.user(r);
        JsonObject c = copy(r.i("product_copy_id"));
        JsonObject p = c == null ? null : product(num(c, "product_id"));
        if (p == null) throw new Fail("This copy is not in the library", "ไม่พบเล่มนี้ในห้องสมุด");
        if (loanOf(user, p) != null) throw new Fail("You have already borrowed this item", "คุณยืมรายการนี้อยู่แล้ว");
        if (reservationOf(user, p) != null) throw new Fail("You have already reserved this item", "คุณจองรายการนี้แล้ว");
        boolean free = loanOfCopy(num(c, "id")) == null && holdOfCopy(num(c, "id")) == null;
        JsonObject res = book(user, p, num(c, "id"), free ? 2 : 1);
        if (free) {
            res.addProperty("ready_date", Data.today().toString());
            return ok(r, "Reserved. The copy is kept for you at " + str(c, "shelf_location") + ".",
                    "จองแล้ว เก็บไว้ให้คุณที่ " + str(c, "shelf_location"));
        }
        return ok(r, "Reserved. You are number " + place(res) + " in the queue.", "จองแล้ว คุณอยู่คิวที่ " + place(res));
    }

    private JsonObject reservedList(Req r) {
        JsonObject user = d.user(r);
        expire();
        int mainId = r.i("product_main_id");
        JsonArray results = new JsonArray();
        for (JsonObject res : d.all("reservations")) {
            JsonObject p = product(num(res, "product_id"));
            if (num(res, "user_id") != num(user, "id") || p == null) continue;
            if (num(p, "product_main_id") != mainId) continue;
            boolean turn = num(res, "status") == 2;
            JsonObject o = row(p, copyId(res));
            o.addProperty("reserved_date", day(res, "reserved_date"));
            o.addProperty("status", num(res, "status"));
            o.addProperty("is_available_now", turn ? 1 : 0);
            o.addProperty("is_next_queue", !turn && place(res) == 1 ? 1 : 0);
            o.addProperty("queue_text", turn
                    ? r.t(digital(p) ? "It is your turn" : "Ready to collect", digital(p) ? "ถึงคิวของคุณแล้ว" : "มารับได้แล้ว")
                    : r.t("Number " + place(res) + " in the queue", "คิวที่ " + place(res)));
            o.addProperty("btn_confirm", r.t("Add to my shelf", "เพิ่มลงชั้นหนังสือ"));
            o.addProperty("btn_reject", r.t("Pass", "สละสิทธิ์"));
            o.addProperty("btn_cancel", r.t("Cancel reservation", "ยกเลิกการจอง"));
            results.add(o);
        }
        return ok("results", results);
    }

    private JsonObject cancelReserve(Req r) {
        JsonObject user = d.user(r);
        JsonObject res = reservationOf(user, product(r));
        if (res == null) throw new Fail("You have not reserved this item", "คุณไม่ได้จองรายการนี้");
        drop(res);
        return ok(r, "Your reservation has been cancelled", "ยกเลิกการจองแล้ว");
    }

    /** The user's reservation named by product_copy_id (an e-item's copy id is its product id). */
    private JsonObject turnOf(Req r) {
        JsonObject user = d.user(r);
        expire();
        for (JsonObject res : d.all("reservations")) {
            if (num(res, "user_id") == num(user, "id") && copyId(res) == r.i("product_copy_id")) {
                if (num(res, "status") != 2) throw new Fail("It is not your turn yet", "ยังไม่ถึงคิวของคุณ");
                return res;
            }
        }
        throw new Fail("You have not reserved this item", "คุณไม่ได้จองรายการนี้");
    }

    private JsonObject confirmTurn(Req r) {
        JsonObject res = turnOf(r);
        JsonObject p = product(num(res, "product_id"));
        if (!digital(p)) throw new Fail("Please collect it at the library", "กรุณามารับที่ห้องสมุด");
        d.list("reservations").remove(res);
        return lent(r, lend(d.byId("users", num(res, "user_id")), p, num(p, "id")));
    }

    private JsonObject rejectTurn(Req r) {
        drop(turnOf(r));
        return ok(r, "You have passed your turn", "สละสิทธิ์แล้ว");
    }

    /** A list row's product fields: its id, the copy, its title and cover. */
    private JsonObject row(JsonObject p, int copyId) {
        JsonObject o = new JsonObject();
        o.addProperty("product_id", num(p, "id"));
        o.addProperty("product_copy_id", copyId);
        o.addProperty("title", str(p, "title"));
        o.addProperty("cover_file_path", d.url(str(p, "cover")));
        return o;
    }

    /** Returned loans, newest first, of one media type or (-1) of all. */
    private JsonObject history(Req r, int mainId) {
        JsonObject user = d.user(r);
        expire();
        List<JsonObject> loans = d.all("loans");
        loans.sort(Comparator.comparing((JsonObject l) -> str(l, "returned_date")).reversed());
        JsonArray results = new JsonArray();
        for (JsonObject l : loans) {
            JsonObject p = product(num(l, "product_id"));
            if (active(l) || num(l, "user_id") != num(user, "id") || p == null) continue;
            if (mainId >= 0 && num(p, "product_main_id") != mainId) continue;
            JsonObject o = row(p, copyId(l));
            o.addProperty("loan_date", day(l, "loan_date"));
            o.addProperty("returned_date", day(l, "returned_date"));
            results.add(o);
        }
        return ok("results", results);
    }

    /** The user's loans, on loan and returned, newest first (the book status screen's borrow and return tab). */
    private JsonObject transactions(Req r) {
        JsonObject user = d.user(r);
        expire();
        List<JsonObject> loans = d.all("loans");
        loans.sort(Comparator.comparing((JsonObject l) -> str(l, "loan_date")).reversed());
        JsonArray results = new JsonArray();
        for (JsonObject l : loans) {
            JsonObject p = product(num(l, "product_id"));
            if (num(l, "user_id") != num(user, "id") || p == null) continue;
            boolean out = active(l);
            JsonObject o = row(p, copyId(l));
            o.addProperty("reserved_date", day(l, "loan_date"));
            o.addProperty("status", out ? 1 : 0);
            o.addProperty("queue_text", out
                    ? r.t("Borrowed " + day(l, "loan_date") + ", due " + day(l, "due_date"),
                            "ยืมวันที่ " + day(l, "loan_date") + " ครบกำหนด " + day(l, "due_date"))
                    : r.t("Returned " + day(l, "returned_date"), "คืนวันที่ " + day(l, "returned_date")));
            o.addProperty("btn_cancel", out ? r.t("On loan", "ยืมอยู่") : r.t("Returned", "คืนแล้ว"));
            results.add(o);
        }
        return ok("results", results);
    }

    // ------------------------------------------------------------------ self-service scanner

    private JsonObject scanned(Req r) {
        for (JsonObject c : d.all("copies")) {
            if (str(c, "barcode").equalsIgnoreCase(r.s("barcode").trim())) return c;
        }
        throw new Fail("This barcode is not one of the library's copies", "บาร์โค้ดนี้ไม่ใช่ของห้องสมุด");
    }

    private static JsonObject titled(JsonObject p, JsonObject c, JsonObject reply) {
        JsonObject result = new JsonObject();
        result.addProperty("title", str(p, "title"));
        result.addProperty("barcode", str(c, "barcode"));
        reply.add("result", result);
        return reply;
    }

    /** confirm_action 0 looks the copy up; 1 lends it. */
    private JsonObject scanBorrow(Req r) {
        JsonObject user = d.user(r);
        JsonObject c = scanned(r);
        JsonObject p = product(num(c, "product_id"));
        if (loanOfCopy(num(c, "id")) != null) throw new Fail("This copy is already on loan", "เล่มนี้ถูกยืมอยู่");
        JsonObject hold = holdOfCopy(num(c, "id"));
        if (hold != null && num(hold, "user_id") != num(user, "id")) {
            throw new Fail("This copy is held for another reader", "เล่มนี้มีผู้อื่นจองไว้");
        }
        if (loanOf(user, p) != null) throw new Fail("You have already borrowed this item", "คุณยืมรายการนี้อยู่แล้ว");
        if (!r.s("confirm_action").equals("1")) return titled(p, c, ok());
        if (hold != null) d.list("reservations").remove(hold);
        JsonObject loan = lend(user, p, num(c, "id"));
        return titled(p, c, ok(r, "Borrowed until " + day(loan, "due_date"), "ยืมแล้ว ถึงวันที่ " + day(loan, "due_date")));
    }

    /** confirm_action 0 looks the user's loan of the copy up; 1 returns it. */
    private JsonObject scanReturn(Req r) {
        JsonObject user = d.user(r);
        JsonObject c = scanned(r);
        JsonObject p = product(num(c, "product_id"));
        JsonObject loan = loanOfCopy(num(c, "id"));
        if (loan == null || num(loan, "user_id") != num(user, "id")) {
            throw new Fail("This copy is not on loan to you", "คุณไม่ได้ยืมเล่มนี้");
        }
        if (!r.s("confirm_action").equals("1")) return titled(p, c, ok());
        giveBack(loan);
        return titled(p, c, ok(r, "Returned. Thank you!", "คืนแล้ว ขอบคุณ"));
    }
}

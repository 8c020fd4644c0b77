-- Schema of bc.sqlite, the shelf database of helper.MyDbHelper. The app copies the prebuilt
-- database from the asset bc.sqlite on first run (checkDatabase in the shelf fragments);
-- MyDbHelper.onCreate creates nothing. Its select methods read the columns by position, so the
-- columns stand here in the order they are read: id is position 0 and is never read.
-- The asset is made from this file: sqlite3 src/main/assets/bc.sqlite < src/main/db/bc.sql

CREATE TABLE book_detail (
    id INTEGER PRIMARY KEY,
    type TEXT,
    title TEXT,
    author TEXT,
    description TEXT,
    cover_image TEXT,
    is_license TEXT,
    ebook_concurrence TEXT,
    rental_period TEXT,
    welcome_msg TEXT,
    user_aid TEXT,
    shelf_created_date TEXT,
    shelf_updated_date TEXT,
    shelf_expiration_date TEXT,
    copy_aid TEXT,
    copy_cid TEXT,
    copy_barcode TEXT,
    copy_upload_path TEXT,
    copy_file_upload TEXT,
    copy_publish_date TEXT,
    copy_publish_day TEXT,
    copy_publish_month TEXT,
    copy_publish_year TEXT,
    copy_updated_date TEXT,
    copy_updated_day TEXT,
    copy_updated_month TEXT,
    copy_updated_year TEXT,
    parent_aid TEXT,
    parent_publish_date TEXT,
    parent_publish_day TEXT,
    parent_publish_month TEXT,
    parent_publish_year TEXT,
    parent_updated_date TEXT,
    parent_updated_day TEXT,
    parent_updated_month TEXT,
    parent_updated_year TEXT,
    magazine_main_name TEXT,
    exp TEXT,
    status TEXT,
    path TEXT,
    main_aid TEXT,
    "check" TEXT,
    product_id_cc TEXT,
    transfer_from_cc TEXT
);

CREATE TABLE audio_book_detail (
    id INTEGER PRIMARY KEY,
    type TEXT,
    title TEXT,
    author TEXT,
    description TEXT,
    cover_image TEXT,
    is_license TEXT,
    ebook_concurrence TEXT,
    rental_period TEXT,
    welcome_msg TEXT,
    user_aid TEXT,
    shelf_created_date TEXT,
    shelf_updated_date TEXT,
    shelf_expiration_date TEXT,
    copy_aid TEXT,
    copy_cid TEXT,
    copy_barcode TEXT,
    copy_upload_path TEXT,
    copy_file_upload TEXT,
    copy_publish_date TEXT,
    copy_publish_day TEXT,
    copy_publish_month TEXT,
    copy_publish_year TEXT,
    copy_updated_date TEXT,
    copy_updated_day TEXT,
    copy_updated_month TEXT,
    copy_updated_year TEXT,
    parent_aid TEXT,
    parent_publish_date TEXT,
    parent_publish_day TEXT,
    parent_publish_month TEXT,
    parent_publish_year TEXT,
    parent_updated_date TEXT,
    parent_updated_day TEXT,
    parent_updated_month TEXT,
    parent_updated_year TEXT,
    magazine_main_name TEXT,
    exp TEXT,
    status TEXT,
    path TEXT,
    main_aid TEXT,
    "check" TEXT
);

CREATE TABLE vdo_detail (
    id INTEGER PRIMARY KEY,
    type TEXT,
    title TEXT,
    author TEXT,
    description TEXT,
    cover_image TEXT,
    user_aid TEXT,
    shelf_created_date TEXT,
    shelf_updated_date TEXT,
    shelf_expiration_date TEXT,
    url TEXT,
    link_youtube TEXT,
    parent_aid TEXT,
    parent_publish_date TEXT,
    parent_publish_day TEXT,
    parent_publish_month TEXT,
    parent_publish_year TEXT,
    parent_updated_date TEXT,
    parent_updated_day TEXT,
    parent_updated_month TEXT,
    parent_updated_year TEXT,
    magazine_main_name TEXT,
    exp TEXT,
    status TEXT,
    path TEXT,
    main_aid TEXT,
    "check" TEXT
);

CREATE TABLE book_issue (
    id INTEGER PRIMARY KEY,
    type TEXT,
    copy_aid TEXT
);

CREATE TABLE audio_book_issue (
    id INTEGER PRIMARY KEY,
    type TEXT,
    copy_aid TEXT
);

CREATE TABLE vdo_issue (
    id INTEGER PRIMARY KEY,
    type TEXT,
    parent_aid TEXT
);

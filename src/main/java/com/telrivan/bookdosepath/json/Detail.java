/*
 * Models the reply as a tree of read-only types: the top level carries status, Msg and Label, and
 * ResultBean holds the product. ResultBean nests lists for related formats, preview links, marc21
 * label/value rows and a playlist of audio files, plus one Availability block. Every type exposes
 * getters only, so code that shows a detail reads the tree but cannot change it.
 */
package com.telrivan.bookdosepath.json;

import java.util.List;

/**
 * Reply of product/detail. Here msg is an object (the texts of the detail's dialogs), not the
 * plain string of the other replies. label holds the captions of the detail rows in the user's
 * language. total_pages is a String because it is shown as it is. The availability flags are 0 or
 * 1 and decide which action the detail offers.
 */
public class Detail {

    private String status;
    private Msg msg;
    private Label label;
    private ResultBean result;

    public String getStatus() {
        return status;
    }

    public Msg getMsg() {
        return msg;
    }

    public Label getLabel() {
        return label;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * Carries one text only: the confirmation asked before a reservation is cancelled.
     */
    public static class Msg {
        private String confirm_reserve_cancel;

        public String getConfirm_reserve_cancel() {
            return confirm_reserve_cancel;
        }
    }

    /**
     * Each field is a caption string, not a value. For example, author here is the caption of the
     * row, while ResultBean.author is the name shown in it.
     */
    public static class Label {
        private String description;
        private String author;
        private String pages;
        private String available;
        private String marc21;
        private String icon_review;
        private String icon_share;

        public String getDescription() {
            return description;
        }

        public String getAuthor() {
            return author;
        }

        public String getPages() {
            return pages;
        }

        public String getAvailable() {
            return available;
        }

        public String getMarc21() {
            return marc21;
        }

        public String getIcon_review() {
            return icon_review;
        }

        public String getIcon_share() {
            return icon_share;
        }
    }

    /**
     * Holds the product itself: text fields, cover and link paths, rating, the nested lists and
     * one Availability block. Until set, its Strings and Lists stay null and its numbers stay 0,
     * so a missing value reads as null or 0 through the getter.
     */
    public static class ResultBean {
        private String title;
        private String author;
        private String description;
        private String total_pages;
        /**
         * These are int flags, read as numbers rather than booleans, as in Borrowing.ResultBean.
         */
        private int is_digital;
        private int is_licensed;
        private String product_type;
        private String cover_file_path;
        private String copy_file_type;
        private String external_url;
        private String share_url;
        /**
         * A float, so a fractional star value such as 4.5 fits; total_ratings is a separate whole
         * count.
         */
        private float rating_star;
        private int total_ratings;
        /**
         * There are four lists, each null until set, so callers check them before iterating.
         */
        private List<RelatedProductMain> related_product_main;
        private List<Preview> preview;
        private List<Marc21> marc21;
        private List<Playlist> playlist;
        /**
         * One object, not a list: a single availability state for the product.
         */
        private Availability availability;

        public String getTitle() {
            return title;
        }

        public String getAuthor() {
            return author;
        }

        public String getDescription() {
            return description;
        }

        public String getTotal_pages() {
            return total_pages;
        }

        public int getIs_digital() {
            return is_digital;
        }

        public int getIs_licensed() {
            return is_licensed;
        }

        public String getProduct_type() {
            return product_type;
        }

        public String getCover_file_path() {
            return cover_file_path;
        }

        public String getCopy_file_type() {
            return copy_file_type;
        }

        public String getExternal_url() {
            return external_url;
        }

        public String getShare_url() {
            return share_url;
        }

        public float getRating_star() {
            return rating_star;
        }

        public int getTotal_ratings() {
            return total_ratings;
        }

        public List<RelatedProductMain> getRelated_product_main() {
            return related_product_main;
        }

        public List<Preview> getPreview() {
            return preview;
        }

        public List<Marc21> getMarc21() {
            return marc21;
        }

        public List<Playlist> getPlaylist() {
            return playlist;
        }

        public Availability getAvailability() {
            return availability;
        }

        /**
         * The same work in another format (book, e-book, audio-book ...), told apart by
         * product_main_id.
         */
        public static class RelatedProductMain {
            private String label;
            private int product_id;
            private int product_main_id;

            public String getLabel() {
                return label;
            }

            public int getProduct_id() {
                return product_id;
            }

            public int getProduct_main_id() {
                return product_main_id;
            }
        }

        public static class Preview {
            /**
             * One preview link; ResultBean.preview is a list, so a product can carry several.
             */
            private String url;

            public String getUrl() {
                return url;
            }
        }

        /**
         * A label and value pair; ResultBean.marc21 is a list of these, while Label.marc21 is a
         * single caption string.
         */
        public static class Marc21 {
            private String label;
            private String value;

            public String getLabel() {
                return label;
            }

            public String getValue() {
                return value;
            }
        }

        /**
         * Groups audio files: each playlist holds a list, and each AudioFile pairs a title with
         * its file path, so a track list is a list of playlists of files.
         */
        public static class Playlist {
            private List<AudioFile> audio_file;

            public List<AudioFile> getAudio_file() {
                return audio_file;
            }

            public static class AudioFile {
                private String title;
                private String audio_file_path;

                public String getTitle() {
                    return title;
                }

                public String getAudio_file_path() {
                    return audio_file_path;
                }
            }
        }

        /**
         * Holds two shown texts and five int flags: one each for the reserve, cancel-reserve,
         * add-to-shelf and go-to-shelf buttons, plus is_my_turn.
         */
        public static class Availability {
            private String status_text;
            private String btn_text;
            private int status_btn_reserve;
            private int status_btn_cancel_reserve;
            private int status_btn_add_to_shelf;
            private int status_btn_go_to_shelf;
            private int is_my_turn;

            public String getStatus_text() {
                return status_text;
            }

            public String getBtn_text() {
                return btn_text;
            }

            public int getStatus_btn_reserve() {
                return status_btn_reserve;
            }

            public int getStatus_btn_cancel_reserve() {
                return status_btn_cancel_reserve;
            }

            public int getStatus_btn_add_to_shelf() {
                return status_btn_add_to_shelf;
            }

            public int getStatus_btn_go_to_shelf() {
                return status_btn_go_to_shelf;
            }

            public int getIs_my_turn() {
                return is_my_turn;
            }
        }
    }
}

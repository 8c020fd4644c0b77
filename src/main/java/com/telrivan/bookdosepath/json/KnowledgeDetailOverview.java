/*
 * Holds the detail response for one knowledge item: a status and message, a list of menu entries
 * with badge counts, and one result object. That result pairs the item's own data with a list of
 * videos. Unlike the search response, results here is a single object, not a list. The item
 * carries label/value pairs for its description, division and two suggestion slots, plus a label
 * for each of two buttons. All types are plain mutable beans with one getter and setter per field
 * and no logic; objects and lists are null until set, and int fields read 0.
 */
package com.telrivan.bookdosepath.json;

import java.util.List;

public class KnowledgeDetailOverview {

    private String msg;
    private ResultBean results;
    private String status;
    /**
     * Menu entries kept in the order given. Nothing here deduplicates labels or checks badge
     * counts.
     */
    private List<Menu> menu;

    public List<Menu> getMenu() {
        return menu;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResults() {
        return results;
    }

    public String getStatus() {
        return status;
    }

    public void setMenu(List<Menu> menu) {
        this.menu = menu;
    }

    /**
     * One menu entry with a label and a badge count. An unset count reads 0, the same as a real
     * count of zero.
     */
    public static class Menu {

        private int badge_total;
        private String label;

        public int getBadge_total() {
            return badge_total;
        }

        public String getLabel() {
            return label;
        }

        public void setBadge_total(int badge_total) {
            this.badge_total = badge_total;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResults(ResultBean results) {
        this.results = results;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Groups the knowledge item with its videos. Either may be null when unset, and the videos
     * list may also be empty.
     */
    public static class ResultBean {

        private Knowledge knowledge;
        private List<Videos> videos;

        public Knowledge getKnowledge() {
            return knowledge;
        }

        public List<Videos> getVideos() {
            return videos;
        }

        public void setKnowledge(Knowledge knowledge) {
            this.knowledge = knowledge;
        }

        public void setVideos(List<Videos> videos) {
            this.videos = videos;
        }

        public static class Knowledge {

            /**
             * Only a label is held for each of the two buttons. No action, target or enabled flag
             * is modelled.
             */
            private Btn_comment btn_comment;
            private Btn_Rate btn_rate;
            /**
             * Numeric community id, which reads 0 when unset.
             */
            private int community_id;
            private String cover_file_path;
            /**
             * Description, division and the two suggestion slots are each a label/value pair, so
             * the caption travels together with its value.
             */
            private Description description;
            private Division division;
            private String excerpt;
            private int id;
            /**
             * The rating is text while total_ratings is an int. A rating "4.5" with total_ratings
             * 12 reads back as the string "4.5" and the int 12, so a caller that needs a number
             * must parse rating itself and handle text that is not numeric.
             */
            private String rating;
            private Suggestions_1 suggestions_1;
            private Suggestions_2 suggestions_2;
            private String title;
            private int total_ratings;

            public Btn_comment getBtn_comment() {
                return btn_comment;
            }

            public Btn_Rate getBtn_rate() {
                return btn_rate;
            }

            public int getCommunity_id() {
                return community_id;
            }

            public String getCover_file_path() {
                return cover_file_path;
            }

            public Description getDescription() {
                return description;
            }

            public Division getDivision() {
                return division;
            }

            public String getExcerpt() {
                return excerpt;
            }

            public int getId() {
                return id;
            }

            public String getRating() {
                return rating;
            }

            public Suggestions_1 getSuggestions_1() {
                return suggestions_1;
            }

            public Suggestions_2 getSuggestions_2() {
                return suggestions_2;
            }

            public String getTitle() {
                return title;
            }

            public int getTotal_ratings() {
                return total_ratings;
            }

            public void setBtn_comment(Btn_comment btn_comment) {
                this.btn_comment = btn_comment;
            }

            public void setBtn_rate(Btn_Rate btn_rate) {
                this.btn_rate = btn_rate;
            }

            public void setCommunity_id(int community_id) {
                this.community_id = community_id;
            }

            public void setCover_file_path(String cover_file_path) {
                this.cover_file_path = cover_file_path;
            }

            public void setDescription(Description description) {
                this.description = description;
            }

            public void setDivision(Division division) {
                this.division = division;
            }

            public void setExcerpt(String excerpt) {
                this.excerpt = excerpt;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setRating(String rating) {
                this.rating = rating;
            }

            public void setSuggestions_1(Suggestions_1 suggestions_1) {
                this.suggestions_1 = suggestions_1;
            }

            public void setSuggestions_2(Suggestions_2 suggestions_2) {
                this.suggestions_2 = suggestions_2;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTotal_ratings(int total_ratings) {
                this.total_ratings = total_ratings;
            }

            /**
             * Holds one label. Btn_comment and Btn_Rate are separate types with the same shape, so
             * one cannot be passed where the other is expected.
             */
            public static class Btn_comment {

                private String label;

                public String getLabel() {
                    return label;
                }

                public void setLabel(String label) {
                    this.label = label;
                }
            }

            /**
             * Same single-label shape as Btn_comment, but kept as a separate type.
             */
            public static class Btn_Rate {

                private String label;

                public String getLabel() {
                    return label;
                }

                public void setLabel(String label) {
                    this.label = label;
                }
            }

            /**
             * Label/value pair for the item's description. Both parts are plain strings and are
             * null until set.
             */
            public static class Description {

                private String label;
                private String value;

                public String getLabel() {
                    return label;
                }

                public String getValue() {
                    return value;
                }

                public void setLabel(String label) {
                    this.label = label;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }

            /**
             * Same label/value shape as Description, used for the division. It is kept as its own
             * type, so the four pair types are not interchangeable.
             */
            public static class Division {

                private String label;
                private String value;

                public String getLabel() {
                    return label;
                }

                public String getValue() {
                    return value;
                }

                public void setLabel(String label) {
                    this.label = label;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }

            /**
             * First suggestion slot. Suggestions are two fixed fields rather than a list, so a
             * third slot would need a new type and a new field.
             */
            public static class Suggestions_1 {

                private String label;
                private String value;

                public String getLabel() {
                    return label;
                }

                public String getValue() {
                    return value;
                }

                public void setLabel(String label) {
                    this.label = label;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }

            /**
             * Second suggestion slot, with the same shape as Suggestions_1.
             */
            public static class Suggestions_2 {

                private String label;
                private String value;

                public String getLabel() {
                    return label;
                }

                public String getValue() {
                    return value;
                }

                public void setLabel(String label) {
                    this.label = label;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }
        }

        /**
         * One video in the result. Its view and like counts and has_liked are ints that default to
         * 0 when unset; has_liked is an int rather than a boolean, so callers compare it to a
         * number.
         */
        public static class Videos {

            private String cover_file_path;
            private String description;
            /**
             * embed_code and file_path are separate strings, and nothing here chooses between
             * them. A caller must decide which to use when both or neither are set.
             */
            private String embed_code;
            private String file_path;
            private int has_liked;
            private int id;
            private String title;
            private int total_likes;
            private int total_views;
            private Uploaded_by uploaded_by;
            /**
             * The upload date is kept as text with no parsing here.
             */
            private String uploaded_date;
            private List<Tags> tags;

            public String getCover_file_path() {
                return cover_file_path;
            }

            public String getDescription() {
                return description;
            }

            public String getEmbed_code() {
                return embed_code;
            }

            public String getFile_path() {
                return file_path;
            }

            public int getHas_liked() {
                return has_liked;
            }

            public int getId() {
                return id;
            }

            public List<Tags> getTags() {
                return tags;
            }

            public String getTitle() {
                return title;
            }

            public int getTotal_likes() {
                return total_likes;
            }

            public int getTotal_views() {
                return total_views;
            }

            public Uploaded_by getUploaded_by() {
                return uploaded_by;
            }

            public String getUploaded_date() {
                return uploaded_date;
            }

            public void setCover_file_path(String cover_file_path) {
                this.cover_file_path = cover_file_path;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setEmbed_code(String embed_code) {
                this.embed_code = embed_code;
            }

            public void setFile_path(String file_path) {
                this.file_path = file_path;
            }

            public void setHas_liked(int has_liked) {
                this.has_liked = has_liked;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setTags(List<Tags> tags) {
                this.tags = tags;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTotal_likes(int total_likes) {
                this.total_likes = total_likes;
            }

            public void setTotal_views(int total_views) {
                this.total_views = total_views;
            }

            public void setUploaded_by(Uploaded_by uploaded_by) {
                this.uploaded_by = uploaded_by;
            }

            public void setUploaded_date(String uploaded_date) {
                this.uploaded_date = uploaded_date;
            }

            /**
             * Uploader, held as a display name and an avatar path. It has the same shape as the
             * comment author types in the comments response but is its own class.
             */
            public static class Uploaded_by {

                private String avatar_path;
                private String display_name;

                public String getAvatar_path() {
                    return avatar_path;
                }

                public String getDisplay_name() {
                    return display_name;
                }

                public void setAvatar_path(String avatar_path) {
                    this.avatar_path = avatar_path;
                }

                public void setDisplay_name(String display_name) {
                    this.display_name = display_name;
                }
            }

            /**
             * Tags declares no members, so each tag entry holds no data through this type. Only
             * the number of entries can be read from getTags.
             */
            public static class Tags {
            }
        }
    }
}

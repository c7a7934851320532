/*
 * Holds cache region names and sizing constants for the CMS modules, with one nested class per
 * content area. Each nested class gives string names for its regions, such as entity, collection,
 * data and query. Most also give a MAX_ENTRIES cap and TTL values in seconds. All members are
 * static final compile-time constants, so Java inlines them into the code that reads them, and
 * changing a value means recompiling those readers.
 */
package io.lanrara.cms.configuration;

public class CmsCacheRegion {
    /**
     * Group regions cover group entities, their members, member permissions and member roles, plus
     * cached admin menu data.
     */
    public static class Group {
        public static final String ENTITY = "group-entity";
        public static final String COLLECTION = "group-collection";
        public static final String POINT = "group-point";
        public static final String CACHE = "group-cache";
        public static final String QUERY = "group-query";
        public static final String MEMBER = "group-member";
        public static final String MEMBER_PERMISSION = "group-member-permission";
        public static final String MEMBER_ROLE = "group-member-role";

        public static final String ADMIN_MENU_GROUP = "group-admin-menu-data";

        /**
         * Upper bound on entries per Group region: 1000 here, while Profile allows 10000 and
         * Statistic and PopularArticle allow 100.
         */
        public static final int MAX_ENTRIES = 1000;
        /**
         * TTL is an int of 86400 seconds (24 * 3600, one day), the same number as TTL_ONE_DAY
         * below, which is typed long.
         */
        public static final int TTL = 86400;
        /**
         * TTL_ONE_HOUR and TTL_ONE_DAY are long in most classes but int in Board, so assigning
         * these long values to an int requires a cast.
         */
        public static final long TTL_ONE_HOUR = 3600;
        public static final long TTL_ONE_DAY = 86400;
    }


    /**
     * Comment declares a single entity region and no limits.
     */
    public static class Comment {
        public static final String ENTITY = "comment-entity";
    }

    /**
     * Board has the most regions, with separate names for article identity, article data and
     * article views.
     */
    public static class Board {
        public static final String ENTITY = "board-entity";
        public static final String COLLECTION = "board-collection";
        public static final String DATA = "board-data";
        public static final String LIST_DATA = "board-list-data";
        public static final String QUERY = "board-query";
        public static final String ARTICLE = "board-article";
        public static final String ARTICLE_ID_DATA = "board-article-id-data";
        public static final String ARTICLE_DATA = "board-article-data";
        public static final String ARTICLE_VIEW = "board-article-view";

        public static final int MAX_ENTRIES = 1000;
        /**
         * Articles get ten times MAX_ENTRIES (10000), and article views a thousand times
         * (1000000).
         */
        public static final int ARTICLE_MAX_ENTRIES = 10000;
        public static final int ARTICLE_VIEW_MAX_ENTRIES = 1000000;
        public static final int TTL = 86400;
        public static final int TTL_ONE_HOUR = 3600;
        public static final int TTL_ONE_DAY = 86400;
        /**
         * 604800 seconds is 7 * 86400, one week.
         */
        public static final int TTL_ONE_WEEK = 604800;
        /**
         * 30 * 24 * 3600 gives 2592000 seconds, a thirty-day month, which sits well inside the int
         * range.
         */
        public static final int TTL_ONE_MONTH = 30 * 24 * 3600;
    }

    public static class Profile {
        public static final String ENTITY = "profile-entity";
        public static final String COLLECTION = "profile-collection";
        public static final String DATA = "profile-data";
        public static final String USER_DATA = "profile-user-data";
        public static final String STATISTIC_DATA = "profile-statistic-data";
        public static final String STATISTIC_TOTAL_DATA = "profile-statistic-total-data";
        public static final String SUBSCRIBER = "profile-subscriber";
        public static final String QUERY = "profile-query";

        /**
         * Profiles allow 10000 entries, ten times the 1000 used by most other classes.
         */
        public static final int MAX_ENTRIES = 10000;
        public static final int TTL = 86400;
        public static final long TTL_ONE_HOUR = 3600;
        public static final long TTL_ONE_DAY = 86400;
    }

    public static class Feedback {
        public static final String ENTITY = "feedback-entity";
        /**
         * The SUMMARY string ends in -entity, which its constant name does not show.
         */
        public static final String SUMMARY = "feedback-summary-entity";
        public static final String COLLECTION = "feedback-collection";
        public static final String BEST = "feedback-best";
        public static final String DATA = "feedback-data";
        public static final String QUERY = "feedback-query";

        public static final int MAX_ENTRIES = 1000;
        public static final int TTL = 86400;
        public static final long TTL_ONE_HOUR = 3600;
        public static final long TTL_ONE_DAY = 86400;
    }

    public static class Campaign {
        public static final String ENTITY = "campaign-entity";
        public static final String COLLECTION = "campaign-collection";
        /**
         * In Campaign, Page, Scrap, Popup and Menu, the DATA strings end in -cache rather than
         * -data, so the constant name and its string differ in form.
         */
        public static final String DATA = "campaign-cache";
        public static final String RESULT_DATA = "campaign-result-cache";
        public static final String QUERY = "campaign-query";

        public static final int MAX_ENTRIES = 1000;
        public static final int TTL = 86400;
        public static final long TTL_ONE_HOUR = 3600;
        public static final long TTL_ONE_DAY = 86400;
    }

    public static class Page {
        public static final String ENTITY = "page-entity";
        public static final String COLLECTION = "page-collection";
        public static final String DATA = "page-cache";
        public static final String QUERY = "page-query";

        public static final int MAX_ENTRIES = 1000;
        public static final int TTL = 86400;
        public static final long TTL_ONE_HOUR = 3600;
        public static final long TTL_ONE_DAY = 86400;
    }

    public static class Scrap {
        public static final String ENTITY = "scrap-entity";
        public static final String COLLECTION = "scrap-collection";
        public static final String DATA = "scrap-cache";
        public static final String QUERY = "scrap-query";

        public static final int MAX_ENTRIES = 1000;
        public static final int TTL = 86400;
        public static final long TTL_ONE_HOUR = 3600;
        public static final long TTL_ONE_DAY = 86400;
    }

    public static class Popup {
        public static final String ENTITY = "popup-entity";
        public static final String COLLECTION = "popup-collection";
        public static final String DATA = "popup-cache";
        public static final String QUERY = "popup-query";

        public static final int MAX_ENTRIES = 1000;
        /**
         * Popups expire after 600 seconds (ten minutes), far sooner than the one-day TTL used by
         * most other classes.
         */
        public static final int TTL = 600;
        public static final long TTL_ONE_HOUR = 3600;
        public static final long TTL_ONE_DAY = 86400;
    }


    public static class Menu {
        public static final String ENTITY = "menu-entity";
        public static final String COLLECTION = "menu-collection";
        public static final String DATA = "menu-cache";
        public static final String QUERY = "menu-query";

        public static final int MAX_ENTRIES = 1000;
        public static final int TTL = 86400;
        public static final long TTL_ONE_HOUR = 3600;
        public static final long TTL_ONE_DAY = 86400;
    }

    public static class Survey {
        public static final String ENTITY = "survey-entity";
        public static final String COLLECTION = "survey-collection";
        public static final String DATA = "survey-data";
        public static final String PUBLISHABLE_DATA = "survey-publishable-data";
        public static final String CLOSABLE_DATA = "survey-closable-data";
        public static final String SCORE_DATA = "survey-score-data";
        /**
         * The two vote strings have no survey- prefix, unlike every other name in this class.
         */
        public static final String VOTE_DATA = "vote-data";
        public static final String VOTE_SCORE_DATA = "vote-score-data";
        public static final String QUERY = "survey-query";

        public static final int MAX_ENTRIES = 1000;
        public static final int TTL = 86400;
        public static final long TTL_ONE_HOUR = 3600;
        public static final long TTL_ONE_DAY = 86400;
    }

    public static class Vote {
        public static final String ENTITY = "survey-entity";
        public static final String COLLECTION = "survey-collection";
        public static final String DATA = "survey-data";
        public static final String SCORE_DATA = "survey-score-data";
        public static final String QUERY = "survey-query";

        public static final int MAX_ENTRIES = 1000;
        public static final int TTL = 86400;
        public static final long TTL_ONE_HOUR = 3600;
        public static final long TTL_ONE_DAY = 86400;
    }


    /**
     * Whistle and Inquiry declare only region names, with no MAX_ENTRIES or TTL of their own.
     */
    public static class Whistle {
        public static final String ENTITY = "whistle-entity";
        public static final String COLLECTION = "whistle-collection";
        public static final String DATA = "whistle-data";
        public static final String QUERY = "whistle-query";
    }

    public static class Inquiry {
        public static final String ENTITY = "inquiry-entity";
        public static final String COLLECTION = "inquiry-collection";
        public static final String DATA = "inquiry-data";
        public static final String DETAIL_TYPE_DATA = "inquiry-detail-type-data";
        public static final String QUERY = "inquiry-query";
    }

    public static class Statistic {
        /**
         * This is the only region name here that starts with cms-.
         */
        public static final String DATA = "cms-statistic-data";

        public static final int MAX_ENTRIES = 100;
        /**
         * Statistics are kept for 300 seconds (five minutes), with at most 100 entries.
         */
        public static final int TTL = 300;
    }

    /**
     * Popular articles get a small cap of 100 entries and a one-day TTL.
     */
    public static class PopularArticle {
        public static final String ENTITY = "popular-article-entity";
        public static final String DATA = "popular-article-data";
        public static final String LIST_DATA = "popular-article-list-data";

        public static final int MAX_ENTRIES = 100;
        public static final int TTL = 86400;
    }
}

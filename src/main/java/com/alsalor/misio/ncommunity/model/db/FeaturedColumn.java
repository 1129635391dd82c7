/*
 * Converts a featured item, together with its nested topic and that topic's category, into one
 * flat database row and back. Every stored field has a name constant and an _COLUMN index, and
 * PROJECTION lists the names in index order. values() flattens a FeaturedTopicModel into
 * ContentValues for an insert or update, writing booleans as 1 or 0. cursor2Model() rebuilds the
 * three nested objects from a cursor row using only the indexes. The two directions agree only
 * while each index equals its name's position in PROJECTION and the cursor was queried with
 * PROJECTION.
 */
package com.alsalor.misio.ncommunity.model.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.alsalor.misio.ncommunity.model.bean.FeaturedTopicModel;

/**
 * Description 精选帖子内容列名
 */

public class FeaturedColumn implements BaseColumns {
    /**
     * Each name constant is paired with an _COLUMN index that must equal its position in
     * PROJECTION, because cursor2Model reads by index and never by name. Adding, removing or
     * moving a column therefore means renumbering every later index and moving the PROJECTION
     * entry to match. The featured item's own fields take indexes 0 to 11.
     */
    public static final String FEATURED_ID = "FEATURED_ID";
    public static final int FEATURED_ID_COLUMN = 0;
    public static final String FEATURED_TITLE = "FEATURED_TITLE";
    public static final int FEATURED_TITLE_COLUMN = 1;
    public static final String FEATURED_DESCRIPTION = "FEATURED_DESCRIPTION";
    public static final int FEATURED_DESCRIPTION_COLUMN = 2;
    public static final String FEATURED_THUMB = "FEATURED_THUMB";
    public static final int FEATURED_THUMB_COLUMN = 3;
    public static final String FEATURED_CONTENT_TYPE = "FEATURED_CONTENT_TYPE";
    public static final int FEATURED_CONTENT_TYPE_COLUMN = 4;
    public static final String FEATURED_CONTENT_ID = "FEATURED_CONTENT_ID";
    public static final int FEATURED_CONTENT_ID_COLUMN = 5;
    public static final String FEATURED_PLAY_ID = "FEATURED_PLAY_ID";
    public static final int FEATURED_PLAY_ID_COLUMN = 6;
    public static final String FEATURED_DISPLAY_TYPE = "FEATURED_DISPLAY_TYPE";
    public static final int FEATURED_DISPLAY_TYPE_COLUMN = 7;
    public static final String FEATURED_OPEN_WAY = "FEATURED_OPEN_WAY";
    public static final int FEATURED_OPEN_WAY_COLUMN = 8;
    public static final String FEATURED_REDIRECT_URL = "FEATURED_REDIRECT_URL";
    public static final int FEATURED_REDIRECT_URL_COLUMN = 9;
    /**
     * The two featured timestamps are read back with getInt, while the topic and category
     * timestamps further down are read with getString.
     */
    public static final String FEATURED_CREATED_AT = "FEATURED_CREATED_AT";
    public static final int FEATURED_CREATED_AT_COLUMN = 10;
    public static final String FEATURED_UPDATED_AT = "FEATURED_UPDATED_AT";
    public static final int FEATURED_UPDATED_AT_COLUMN = 11;


    /**
     * The topic's fields are flattened into the same row with a TOPIC_ prefix and take indexes 12
     * to 39. Two more topic fields sit at 44 and 45.
     */
    public static final String TOPIC_ID = "TOPIC_ID";
    public static final int TOPIC_ID_COLUMN = 12;
    public static final String TOPIC_TITLE = "TOPIC_TITLE";
    public static final int TOPIC_TITLE_COLUMN = 13;
    public static final String TOPIC_CONTENT = "TOPIC_CONTENT";
    public static final int TOPIC_CONTENT_COLUMN = 14;
    public static final String TOPIC_DESCRIPTION = "TOPIC_DESCRIPTION";
    public static final int TOPIC_DESCRIPTION_COLUMN = 15;
    public static final String TOPIC_IMAGES = "TOPIC_IMAGES";
    public static final int TOPIC_IMAGES_COLUMN = 16;
    public static final String TOPIC_AUTHOR_ID = "TOPIC_AUTHOR_ID";
    public static final int TOPIC_AUTHOR_ID_COLUMN = 17;
    public static final String TOPIC_CATEGORY_ID = "TOPIC_CATEGORY_ID";
    public static final int TOPIC_CATEGORY_ID_COLUMN = 18;
    public static final String TOPIC_TOPIC_TYPE = "TOPIC_TOPIC_TYPE";
    public static final int TOPIC_TOPIC_TYPE_COLUMN = 19;
    public static final String TOPIC_FAVOURS = "TOPIC_FAVOURS";
    public static final int TOPIC_FAVOURS_COLUMN = 20;
    public static final String TOPIC_DISLIKES = "TOPIC_DISLIKES";
    public static final int TOPIC_DISLIKES_COLUMN = 21;
    /**
     * Each of these three flag columns holds the 1 or 0 that values() writes in place of a
     * boolean.
     */
    public static final String TOPIC_IS_TOP = "TOPIC_IS_TOP";
    public static final int TOPIC_IS_TOP_COLUMN = 22;
    public static final String TOPIC_IS_WIKI = "TOPIC_IS_WIKI";
    public static final int TOPIC_IS_WIKI_COLUMN = 23;
    public static final String TOPIC_IS_BLOCKED = "TOPIC_IS_BLOCKED";
    public static final int TOPIC_IS_BLOCKED_COLUMN = 24;
    public static final String TOPIC_VIEW_COUNT = "TOPIC_VIEW_COUNT";
    public static final int TOPIC_VIEW_COUNT_COLUMN = 25;
    public static final String TOPIC_FAVORITE_COUNT = "TOPIC_FAVORITE_COUNT";
    public static final int TOPIC_FAVORITE_COUNT_COLUMN = 26;
    public static final String TOPIC_LAST_REPLY_USER_ID = "TOPIC_LAST_REPLY_USER_ID";
    public static final int TOPIC_LAST_REPLY_USER_ID_COLUMN = 27;
    public static final String TOPIC_LAST_REPLY_ID = "TOPIC_LAST_REPLY_ID";
    public static final int TOPIC_LAST_REPLY_ID_COLUMN = 28;
    public static final String TOPIC_MARK = "TOPIC_MARK";
    public static final int TOPIC_MARK_COLUMN = 29;
    public static final String TOPIC_DELETED_AT = "TOPIC_DELETED_AT";
    public static final int TOPIC_DELETED_AT_COLUMN = 30;
    public static final String TOPIC_CREATED_AT = "TOPIC_CREATED_AT";
    public static final int TOPIC_CREATED_AT_COLUMN = 31;
    public static final String TOPIC_UPDATED_AT = "TOPIC_UPDATED_AT";
    public static final int TOPIC_UPDATED_AT_COLUMN = 32;
    public static final String TOPIC_PLAY_ID = "TOPIC_PLAY_ID";
    public static final int TOPIC_PLAY_ID_COLUMN = 33;
    public static final String TOPIC_IS_RECOMMEND = "TOPIC_IS_RECOMMEND";
    public static final int TOPIC_IS_RECOMMEND_COLUMN = 34;
    public static final String TOPIC_JOINS_COUNT = "TOPIC_JOINS_COUNT";
    public static final int TOPIC_JOINS_COUNT_COLUMN = 35;
    public static final String TOPIC_AUTHOR_NAME = "TOPIC_AUTHOR_NAME";
    public static final int TOPIC_AUTHOR_NAME_COLUMN = 36;
    public static final String TOPIC_AUTHOR_AVATAR = "TOPIC_AUTHOR_AVATAR";
    public static final int TOPIC_AUTHOR_AVATAR_COLUMN = 37;
    /**
     * These columns are filled from topic.cat_id and topic.cat_name. They are separate from
     * CATEGORY_ID and CATEGORY_NAME, which come from the nested topic.category object.
     */
    public static final String TOPIC_CAT_ID = "TOPIC_CAT_ID";
    public static final int TOPIC_CAT_ID_COLUMN = 38;
    public static final String TOPIC_CAT_NAME = "TOPIC_CAT_NAME";
    public static final int TOPIC_CAT_NAME_COLUMN = 39;


    /**
     * The fields of topic.category take indexes 40 to 43.
     */
    public static final String CATEGORY_ID = "CATEGORY_ID";
    public static final int CATEGORY_ID_COLUMN = 40;
    public static final String CATEGORY_NAME = "CATEGORY_NAME";
    public static final int CATEGORY_NAME_COLUMN = 41;
    public static final String CATEGORY_CREATED_AT = "CATEGORY_CREATED_AT";
    public static final int CATEGORY_CREATED_AT_COLUMN = 42;
    public static final String CATEGORY_UPDATED_AT = "CATEGORY_UPDATED_AT";
    public static final int CATEGORY_UPDATED_AT_COLUMN = 43;
    /**
     * These two topic fields come after the category block, so their indexes are 44 and 45. An
     * index follows the column's position, not its prefix, so PROJECTION lists them last as well.
     */
    public static final String TOPIC_IS_EXCELLENT = "TOPIC_IS_EXCELLENT";
    public static final int TOPIC_IS_EXCELLENT_COLUMN = 44;
    public static final String TOPIC_REPLY_COUNT = "TOPIC_REPLY_COUNT";
    public static final int TOPIC_REPLY_COUNT_COLUMN = 45;



    /**
     * The array order is the contract that cursor2Model relies on. A query that passes this array
     * gets a cursor whose 46 columns appear at indexes 0 to 45. BaseColumns._ID is not among them,
     * so such a cursor has no _ID column.
     */
    public static final String[] PROJECTION = {

            FEATURED_ID,
            FEATURED_TITLE,
            FEATURED_DESCRIPTION,
            FEATURED_THUMB,
            FEATURED_CONTENT_TYPE,
            FEATURED_CONTENT_ID,
            FEATURED_PLAY_ID,
            FEATURED_DISPLAY_TYPE,
            FEATURED_OPEN_WAY,
            FEATURED_REDIRECT_URL,
            FEATURED_CREATED_AT,
            FEATURED_UPDATED_AT,


            TOPIC_ID,
            TOPIC_TITLE,
            TOPIC_CONTENT,
            TOPIC_DESCRIPTION,
            TOPIC_IMAGES,
            TOPIC_AUTHOR_ID,
            TOPIC_CATEGORY_ID,
            TOPIC_TOPIC_TYPE,
            TOPIC_FAVOURS,
            TOPIC_DISLIKES,
            TOPIC_IS_TOP,
            TOPIC_IS_WIKI,
            TOPIC_IS_BLOCKED,
            TOPIC_VIEW_COUNT,
            TOPIC_FAVORITE_COUNT,
            TOPIC_LAST_REPLY_USER_ID,
            TOPIC_LAST_REPLY_ID,
            TOPIC_MARK,
            TOPIC_DELETED_AT,
            TOPIC_CREATED_AT,
            TOPIC_UPDATED_AT,
            TOPIC_PLAY_ID,
            TOPIC_IS_RECOMMEND,
            TOPIC_JOINS_COUNT,
            TOPIC_AUTHOR_NAME,
            TOPIC_AUTHOR_AVATAR,
            TOPIC_CAT_ID,
            TOPIC_CAT_NAME,

            CATEGORY_ID,
            CATEGORY_NAME,
            CATEGORY_CREATED_AT,
            CATEGORY_UPDATED_AT,
            TOPIC_IS_EXCELLENT,
            TOPIC_REPLY_COUNT,

    };

    /**
     * The model itself must not be null, because the first put happens outside the try block and a
     * NullPointerException would leave the method.
     */
    public static ContentValues values(FeaturedTopicModel feahured) {
        ContentValues values = new ContentValues();
        //FEATURED_
        values.put(FeaturedColumn.FEATURED_ID, feahured.id);
        // The twelve featured columns are put before the try block, so they are present even when
        // the topic part fails.
        values.put(FeaturedColumn.FEATURED_TITLE, feahured.title);
        values.put(FeaturedColumn.FEATURED_DESCRIPTION, feahured.description);
        values.put(FeaturedColumn.FEATURED_THUMB, feahured.thumb);
        values.put(FeaturedColumn.FEATURED_CONTENT_TYPE, feahured.content_type);
        values.put(FeaturedColumn.FEATURED_CONTENT_ID, feahured.content_id);
        values.put(FeaturedColumn.FEATURED_PLAY_ID, feahured.play_id);
        values.put(FeaturedColumn.FEATURED_DISPLAY_TYPE, feahured.display_type);
        values.put(FeaturedColumn.FEATURED_OPEN_WAY, feahured.open_way);
        values.put(FeaturedColumn.FEATURED_REDIRECT_URL, feahured.redirect_url);
        values.put(FeaturedColumn.FEATURED_CREATED_AT, feahured.created_at);
        values.put(FeaturedColumn.FEATURED_UPDATED_AT, feahured.updated_at);

        //topic
        try {
            // When topic is null, the NullPointerException thrown here is caught below. The result
            // then holds only the twelve featured columns, and the stored row gets no value from
            // this call for any topic or category column.
            values.put(TOPIC_ID, feahured.topic.id);
            values.put(TOPIC_TITLE, feahured.topic.title);
            values.put(TOPIC_CONTENT, feahured.topic.content);
            values.put(TOPIC_DESCRIPTION, feahured.topic.description);
            values.put(TOPIC_IMAGES, feahured.topic.images);
            values.put(TOPIC_AUTHOR_ID, feahured.topic.author_id);
            values.put(TOPIC_CATEGORY_ID, feahured.topic.category_id);
            values.put(TOPIC_TOPIC_TYPE, feahured.topic.topic_type);
            values.put(TOPIC_FAVOURS, feahured.topic.favours);
            values.put(TOPIC_DISLIKES, feahured.topic.dislikes);
            // Booleans are written as 1 or 0 so that cursor2Model can read them with getInt. For
            // example, is_top true is stored as 1 and comes back as true.
            if (feahured.topic.is_top)
                values.put(TOPIC_IS_TOP, 1);
            else
                values.put(TOPIC_IS_TOP, 0);
            if (feahured.topic.is_wiki)
                values.put(TOPIC_IS_WIKI, 1);
            else
                values.put(TOPIC_IS_WIKI, 0);
            if (feahured.topic.is_blocked)
                values.put(TOPIC_IS_BLOCKED, 1);
            else
                values.put(TOPIC_IS_BLOCKED, 0);
            values.put(TOPIC_VIEW_COUNT, feahured.topic.view_count);
            values.put(TOPIC_FAVORITE_COUNT, feahured.topic.favorite_count);
            values.put(TOPIC_LAST_REPLY_USER_ID, feahured.topic.last_reply_user_id);
            values.put(TOPIC_LAST_REPLY_ID, feahured.topic.last_reply_id);
            values.put(TOPIC_MARK, feahured.topic.mark);
            values.put(TOPIC_DELETED_AT, feahured.topic.deleted_at);
            values.put(TOPIC_CREATED_AT, feahured.topic.created_at);
            values.put(TOPIC_UPDATED_AT, feahured.topic.updated_at);
            values.put(TOPIC_PLAY_ID, feahured.topic.play_id);
            if (feahured.topic.is_recommend)
                values.put(TOPIC_IS_RECOMMEND, 1);
            else
                values.put(TOPIC_IS_RECOMMEND, 0);

            values.put(TOPIC_JOINS_COUNT, feahured.topic.joins_count);
            values.put(TOPIC_AUTHOR_NAME, feahured.topic.author_name);
            values.put(TOPIC_AUTHOR_AVATAR, feahured.topic.author_avatar);
            values.put(TOPIC_CAT_ID, feahured.topic.cat_id);
            values.put(TOPIC_CAT_NAME, feahured.topic.cat_name);


            // When topic.category is null the exception is thrown here. By then the topic columns
            // up to TOPIC_CAT_NAME are already in the values. The four category columns are left
            // out, and so are TOPIC_IS_EXCELLENT and TOPIC_REPLY_COUNT, because they come after
            // this line.
            values.put(CATEGORY_ID, feahured.topic.category.id);
            values.put(CATEGORY_NAME, feahured.topic.category.name);
            values.put(CATEGORY_CREATED_AT, feahured.topic.category.created_at);
            values.put(CATEGORY_UPDATED_AT, feahured.topic.category.updated_at);
            if (feahured.topic.is_excellent)
                values.put(TOPIC_IS_EXCELLENT, 1);
            else
                values.put(TOPIC_IS_EXCELLENT, 0);
            values.put(TOPIC_REPLY_COUNT, feahured.topic.reply_count);

        } catch (Exception e) {
            // The exception is only printed, so a caller cannot tell full values from partial
            // ones. FeaturedInfoHelper's insert and update store whatever came back.
            e.printStackTrace();
        }

        return values;
    }

    /**
     * The cursor must already sit on a row, because this method neither moves nor checks it. Its
     * columns must be in PROJECTION order, since every read uses a fixed index. All three objects
     * are always created, even for a row that was written with no topic or category.
     */
    public static FeaturedTopicModel cursor2Model(Cursor cursor) {
        FeaturedTopicModel model = new FeaturedTopicModel();
        FeaturedTopicModel.TopicBean topicBean = new FeaturedTopicModel.TopicBean();

        FeaturedTopicModel.TopicBean.CategoryBean categoryBean = new FeaturedTopicModel.TopicBean.CategoryBean();


        //featured
        int id = cursor.getInt(FEATURED_ID_COLUMN);
        String title = cursor.getString(FEATURED_TITLE_COLUMN);
        String description = cursor.getString(FEATURED_DESCRIPTION_COLUMN);
        String thumb = cursor.getString(FEATURED_THUMB_COLUMN);
        String content_type = cursor.getString(FEATURED_CONTENT_TYPE_COLUMN);
        int content_id = cursor.getInt(FEATURED_CONTENT_ID_COLUMN);
        int play_id = cursor.getInt(FEATURED_PLAY_ID_COLUMN);
        String display_type = cursor.getString(FEATURED_DISPLAY_TYPE_COLUMN);
        String open_way = cursor.getString(FEATURED_OPEN_WAY_COLUMN);
        String redirect_url = cursor.getString(FEATURED_REDIRECT_URL_COLUMN);
        // The featured timestamps go into int fields, unlike the topic timestamps read as strings
        // below.
        int created_at = cursor.getInt(FEATURED_CREATED_AT_COLUMN);
        int updated_at = cursor.getInt(FEATURED_UPDATED_AT_COLUMN);

        //topicBean
        int topicId = cursor.getInt(TOPIC_ID_COLUMN);
        String topicTitle = cursor.getString(TOPIC_TITLE_COLUMN);
        String topicContent = cursor.getString(TOPIC_CONTENT_COLUMN);
        String topicDes = cursor.getString(TOPIC_DESCRIPTION_COLUMN);
        String topicImgs = cursor.getString(TOPIC_IMAGES_COLUMN);
        int topicAuthorId = cursor.getInt(TOPIC_AUTHOR_ID_COLUMN);
        int topicCateId = cursor.getInt(TOPIC_CATEGORY_ID_COLUMN);
        String topicType = cursor.getString(TOPIC_TOPIC_TYPE_COLUMN);
        int topicFavours = cursor.getInt(TOPIC_FAVOURS_COLUMN);
        int topicDislikes = cursor.getInt(TOPIC_DISLIKES_COLUMN);
        // The flag columns are read as plain ints here and turned into booleans further down.
        int topicIsTop = cursor.getInt(TOPIC_IS_TOP_COLUMN);
        int topicIsWiki = cursor.getInt(TOPIC_IS_WIKI_COLUMN);
        int topicIsBlocked = cursor.getInt(TOPIC_IS_BLOCKED_COLUMN);
        int topicViewCount = cursor.getInt(TOPIC_VIEW_COUNT_COLUMN);
        int topicFavCount = cursor.getInt(TOPIC_FAVORITE_COUNT_COLUMN);
        int topicLAstRePlyUId = cursor.getInt(TOPIC_LAST_REPLY_USER_ID_COLUMN);
        int topicLAstRePlyId = cursor.getInt(TOPIC_LAST_REPLY_ID_COLUMN);
        String topicMark = cursor.getString(TOPIC_MARK_COLUMN);
        String topicDeleteAt = cursor.getString(TOPIC_DELETED_AT_COLUMN);
        String topicCreatedAt = cursor.getString(TOPIC_CREATED_AT_COLUMN);
        String topicUpdatedAt = cursor.getString(TOPIC_UPDATED_AT_COLUMN);
        int topicPlayId = cursor.getInt(TOPIC_PLAY_ID_COLUMN);
        int topicIsRecommend = cursor.getInt(TOPIC_IS_RECOMMEND_COLUMN);
        int topicJoins_count = cursor.getInt(TOPIC_JOINS_COUNT_COLUMN);
        String topicAuthor_name = cursor.getString(TOPIC_AUTHOR_NAME_COLUMN);
        String topicAuthor_avatar = cursor.getString(TOPIC_AUTHOR_AVATAR_COLUMN);
        int topicCat_id = cursor.getInt(TOPIC_CAT_ID_COLUMN);
        String topicCat_name = cursor.getString(TOPIC_CAT_NAME_COLUMN);


        // The category columns are read whether or not values() managed to write them for this
        // row.
        int categoryId = cursor.getInt(CATEGORY_ID_COLUMN);
        String category_name = cursor.getString(CATEGORY_NAME_COLUMN);
        String category_created_at = cursor.getString(CATEGORY_CREATED_AT_COLUMN);
        String category_updated_at = cursor.getString(CATEGORY_UPDATED_AT_COLUMN);

        int topicisExcellent = cursor.getInt(TOPIC_IS_EXCELLENT_COLUMN);

        int topicReplyCount = cursor.getInt(TOPIC_REPLY_COUNT_COLUMN);

        // All values are read from the cursor first and only then copied into the objects.
        model.id = id;
        model.title = title;
        model.description = description;
        model.thumb = thumb;
        model.content_type = content_type;
        model.content_id = content_id;
        model.play_id = play_id;
        model.display_type = display_type;
        model.open_way = open_way;
        model.redirect_url = redirect_url;
        model.created_at = created_at;
        model.updated_at = updated_at;


        topicBean.id = topicId;
        topicBean.title = topicTitle;
        topicBean.content = topicContent;
        topicBean.description = topicDes;
        topicBean.images = topicImgs;

        topicBean.author_id = topicAuthorId;
        topicBean.category_id = topicCateId;
        topicBean.topic_type = topicType;
        topicBean.favours = topicFavours;

        topicBean.dislikes = topicDislikes;
        // Only exactly 1 becomes true. A stored 0, or any other number such as 2, gives false. The
        // same rule applies to the wiki, blocked, recommend and excellent flags below.
        if (topicIsTop == 1)
            topicBean.is_top = true;
        else
            topicBean.is_top = false;
        if (topicIsWiki == 1)
            topicBean.is_wiki = true;
        else
            topicBean.is_wiki = false;
        if (topicIsBlocked == 1)
            topicBean.is_blocked = true;
        else
            topicBean.is_blocked = false;


        topicBean.view_count = topicViewCount;
        topicBean.favorite_count = topicFavCount;
        topicBean.last_reply_user_id = topicLAstRePlyUId;
        topicBean.last_reply_id = topicLAstRePlyId;
        topicBean.mark = topicMark;
        topicBean.deleted_at = topicDeleteAt;

        topicBean.created_at = topicCreatedAt;
        topicBean.updated_at = topicUpdatedAt;
        topicBean.play_id = topicPlayId;
        if (topicIsRecommend == 1)
            topicBean.is_recommend = true;
        else topicBean.is_recommend = false;


        topicBean.joins_count = topicJoins_count;
        topicBean.author_name = topicAuthor_name;
        topicBean.author_avatar = topicAuthor_avatar;
        topicBean.cat_id = topicCat_id;
        topicBean.cat_name = topicCat_name;

        // The excellent flag sits at index 44, after the category columns, but it is decoded into
        // the topic like the other flags.
        if (topicisExcellent == 1) {
            topicBean.is_excellent = true;
        } else {
            topicBean.is_excellent = false;
        }

        topicBean.reply_count = topicReplyCount;


        categoryBean.id = categoryId;
        categoryBean.name = category_name;
        categoryBean.created_at = category_created_at;
        categoryBean.updated_at = category_updated_at;


        // The topic must be attached before the category, because the next line reaches the
        // category through model.topic. The result therefore always has a non-null topic and a
        // non-null category.
        model.topic = topicBean;
        model.topic.category = categoryBean;


        return model;

    }


}

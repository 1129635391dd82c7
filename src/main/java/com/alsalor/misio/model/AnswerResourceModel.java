/*
 * Pairs a question's text and top image with two answer texts and their images, plus one content
 * image; all images are held as int values.
 */
package com.alsalor.misio.model;

public class AnswerResourceModel {

    /**
     * 问题问题描述
     */
    public String problemTxt;

    /**
     * 问题描述顶部图片
     */
    public int drawable_Top;


    /**
     * 第一个答案
     */
    public String answerTxt1;

    /**
     * 第二个答案
     */
    public String answerTxt2;

    /**
     * 第一个答案对应图片
     */
    public int answerDrawable1;

    /**
     * 第二个答案对应图片
     */
    public int answerDrawable2;

    /**
     * 该题没有答案，答案内容图片
     */
    public int contentDrawable;
}

/*
 * Checks the static parse methods of the model classes against small JSON literals. It covers
 * which keys each parser reads and what missing keys or null input give. It also checks that
 * GoodsAttr and PageParams write JSON back with a fixed key order.
 */
package com.telnotix.hamster.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

public class ModelsTest {

    @Test
    public void articleGroupStampsItsNameOnEveryArticle() throws Exception {
        // The group's name is copied onto every article it holds.
        ArticleGroup group = ArticleGroup.parse(new JSONObject(
                "{\"name\":\"Help\",\"article\":[{\"id\":1,\"title\":\"Pay\"},{\"id\":2,\"title\":\"Ship\"}]}"));
        assertEquals("Help", group.getName());
        assertEquals(2, group.articles.size());
        assertEquals("Ship", group.articles.get(1).getTitle());
        assertEquals(2, group.articles.get(1).getId());
        assertEquals("Help", group.articles.get(0).getGroupName());
        assertEquals("Help", group.articles.get(1).getGroupName());

        // A group without an "article" array gets an empty list. A null object parses to null
        // rather than an empty group.
        assertTrue(ArticleGroup.parse(new JSONObject("{\"name\":\"Empty\"}")).articles.isEmpty());
        assertNull(ArticleGroup.parse(null));
    }

    @Test
    public void goodsAttrRoundTripsThroughToJson() throws Exception {
        String json = "{\"name\":\"Color\",\"attr_type\":\"1\",\"value\":"
                + "[{\"id\":3,\"label\":\"Red\",\"price\":\"2.00\"},{\"id\":4,\"label\":\"Blue\",\"price\":\"0\"}]}";
        // Every value inherits the attribute's name and attr_type.
        GoodsAttr attr = GoodsAttr.parse(new JSONObject(json));
        assertEquals("Color", attr.values.get(1).getName());
        assertEquals("1", attr.values.get(1).getAttrType());
        assertEquals("Blue", attr.values.get(1).getLabel());
        // toJson reproduces the input text exactly, including key order and numbers versus quoted
        // strings. Parsing that output again gives the same text.
        assertEquals(json, attr.toJson().toString());
        assertEquals(json, GoodsAttr.parse(attr.toJson()).toJson().toString());
    }

    @Test
    public void baseResultKeepsTheErrorCodeAsEachParserSays() throws Exception {
        // The two parsers keep error_code differently. parseOrEmpty stores it as the number 101
        // and leaves the string null. parseStrict stores the string "101" and leaves the number 0.
        JSONObject json = new JSONObject("{\"succeed\":0,\"error_code\":101,\"error_desc\":\"Expired\"}");
        BaseResult lenient = BaseResult.parseOrEmpty(json);
        assertEquals(101, lenient.getErrorCodeNum());
        assertNull(lenient.getErrorCode());
        assertEquals("Expired", lenient.getErrorDesc());
        BaseResult strict = BaseResult.parseStrict(json);
        assertEquals("101", strict.getErrorCode());
        assertEquals(0, strict.getErrorCodeNum());

        // parseOrEmpty turns null into an empty result with succeed 0, while parseStrict turns
        // null into null.
        assertEquals(1, BaseResult.parseStrict(new JSONObject("{\"succeed\":1}")).getSucceed());
        assertEquals(0, BaseResult.parseOrEmpty(null).getSucceed());
        assertNull(BaseResult.parseStrict(null));
    }

    @Test
    public void homeAdKeepsItsUrlWithOrWithoutAnAppLink() throws Exception {
        // The url is kept verbatim, query included. Without a url key, getUrl gives "" rather than
        // null.
        HomeAd link = HomeAd.parse(new JSONObject(
                "{\"url\":\"ecjiaopen://app?open_type=goods_list&category_id=3&x\",\"image\":\"a.png\"}"));
        assertEquals("ecjiaopen://app?open_type=goods_list&category_id=3&x", link.getUrl());
        assertEquals("a.png", link.getImage());
        assertEquals("", HomeAd.parse(new JSONObject("{\"image\":\"b.png\"}")).getUrl());
    }

    @Test
    public void menuButtonKeepsItsSubButtonsInOrder() throws Exception {
        // Sub buttons keep their array order. A button without sub_button gets an empty list, not
        // null.
        MenuButton button = MenuButton.parse(new JSONObject("{\"name\":\"More\",\"url\":\"u\",\"sub_button\":"
                + "[{\"name\":\"A\",\"url\":\"a\"},{\"name\":\"B\",\"url\":\"b\"}]}"));
        assertEquals("More", button.getName());
        assertEquals("A", button.getSubButtons().get(0).getName());
        assertEquals("b", button.getSubButtons().get(1).getUrl());
        assertTrue(MenuButton.parse(new JSONObject("{\"name\":\"Solo\"}")).getSubButtons().isEmpty());
    }

    @Test
    public void plainParsersReadTheirKeys() throws Exception {
        // is_myself is kept as the string "1", not turned into a number or boolean.
        ChatMessage message = ChatMessage.parse(new JSONObject("{\"content\":\"Hi\",\"time\":\"1\",\"is_myself\":\"1\"}"));
        assertEquals("Hi", message.getContent());
        assertEquals("1", message.getIsMyself());

        assertNotNull(GoodsPrice.parse(new JSONObject("{\"goods_price\":\"9\"}")));
        assertNull(GoodsPrice.parse(null));

        HomeSlide slide = HomeSlide.parse(new JSONObject("{\"id\":5,\"image\":\"s.png\",\"title\":\"Sale\"}"));
        assertEquals(5, slide.getId());
        assertEquals("Sale", slide.getTitle());

        // comment_server maps to getServerComment and comment_delivery to getDeliveryComment.
        OrderComment comment = OrderComment.parse(new JSONObject(
                "{\"comment_goods\":\"g\",\"comment_server\":\"s\",\"comment_delivery\":\"d\"}"));
        assertEquals("s", comment.getServerComment());
        assertEquals("d", comment.getDeliveryComment());

        RegisterStatus status = RegisterStatus.parse(new JSONObject("{\"registered\":\"1\",\"is_invited\":\"0\"}"));
        assertEquals("1", status.getRegistered());
        assertEquals("0", status.getIsInvited());
    }

    @Test
    public void pagingReadsAndWritesItsNumbers() throws Exception {
        // more is read as an int. Null input gives a PageInfo with more 0 rather than null, unlike
        // ArticleGroup and GoodsPrice.
        assertEquals(1, PageInfo.parse(new JSONObject("{\"total\":30,\"more\":1,\"count\":10}")).getMore());
        assertEquals(0, PageInfo.parse(null).getMore());

        // toJson writes count before page, whatever order the setters were called in.
        PageParams params = new PageParams();
        params.setCount(10);
        params.setPage(2);
        assertEquals("{\"count\":10,\"page\":2}", params.toJson().toString());
    }
}

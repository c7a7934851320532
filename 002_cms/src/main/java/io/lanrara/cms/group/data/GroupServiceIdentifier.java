/*
 * Identifies a board within a group by a pipe-joined composite key. "group|board" serves as the
 * service id, and an optional numeric id extends it to "group|board|id". The static create methods
 * build these strings, get parses one back into an instance, and the setters let a ServiceMapping
 * fill an existing instance in place. The service id and the entity id are kept apart:
 * getServiceId never includes the id, while toString always appends it.
 */
package io.lanrara.cms.group.data;

import io.lanrara.common.jpa.domain.template.ServiceIdentifier;
import io.lanrara.common.jpa.domain.template.ServiceMapping;
import io.lanrara.common.util.NumberUtil;
import io.lanrara.common.util.StringUtil;

import java.io.Serializable;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class GroupServiceIdentifier implements Serializable, ServiceIdentifier {
    public static final String ID_SEPARATOR = "|";
    protected String groupAlias;
    protected String boardAlias;
    protected Long id;

    public GroupServiceIdentifier(String groupAlias, String boardAlias) {
        this.groupAlias = groupAlias;
        this.boardAlias = boardAlias;
    }

    public GroupServiceIdentifier(String groupAlias, String boardAlias, Long id) {
        this.groupAlias = groupAlias;
        this.boardAlias = boardAlias;
        this.id = id;
    }

    public static String create(String groupAlias, String boardAlias) {
        return groupAlias + ID_SEPARATOR + boardAlias;
    }

    public static String create(String groupAlias, String boardAlias, Long id) {
        return groupAlias + ID_SEPARATOR + boardAlias + ID_SEPARATOR + id;
    }

    /**
     * Decodes URL escapes first, so "cafe%7Cfree%7C42" becomes "cafe|free|42" and parses to group
     * cafe, board free, id 42. The empty check keeps null and "" away from URLDecoder. Exactly two
     * parts leave the id null. Any other count reads the third part as the id and ignores anything
     * after it. Fewer than two parts make the list access throw.
     */
    public static GroupServiceIdentifier get(String compositeId) {
        if (StringUtils.isNotEmpty(compositeId)) {
            compositeId = URLDecoder.decode(compositeId, StandardCharsets.UTF_8);
        }
        List<String> idValues = StringUtil.split(compositeId, ID_SEPARATOR);
        if (idValues.size() == 2) {
            return new GroupServiceIdentifier(idValues.get(0), idValues.get(1));
        } else {
            return new GroupServiceIdentifier(idValues.get(0), idValues.get(1), NumberUtil.getLong(idValues.get(2)));
        }
    }

    @Override
    public String getServiceId() {
        return this.groupAlias + ID_SEPARATOR + this.boardAlias;
    }

    @Override
    public String getServiceEntityId() {
        // String.valueOf on a null Long yields the text "null", so an instance built without an id
        // reports "null" here, not a null reference.
        return String.valueOf(this.id);
    }

    @Override
    public String getServiceAlias() {
        return null;
    }

    public String getParentServiceEntityId() {
        return null;
    }

    /**
     * Only the first two parts are read, so "a|b|7" sets group a and board b and leaves the id
     * untouched. Input with fewer than two parts makes the list access throw.
     */
    public void setServiceId(String serviceId) {
        List<String> list = StringUtil.split(serviceId, ID_SEPARATOR);
        this.groupAlias = list.get(0);
        this.boardAlias = list.get(1);
    }

    /**
     * Long.valueOf throws NumberFormatException on non-numeric text, and that includes the "null"
     * string that getServiceEntityId returns when no id is set.
     */
    public void setServiceEntityId(String serviceEntityId) {
        this.id = Long.valueOf(serviceEntityId);
    }

    /**
     * This setter and setParentServiceEntityId below ignore their argument, matching getters that
     * always return null.
     */
    public void setServiceAlias(String serviceAlias) {

    }

    public void setParentServiceEntityId(String parentServiceEntityId) {

    }

    /**
     * Copies the service id first, then the entity id. If the second step fails to parse, the
     * group and board aliases have already been changed.
     */
    public void setServiceMapping(ServiceMapping serviceMapping) {
        setServiceId(serviceMapping.getServiceId());
        setServiceEntityId(serviceMapping.getServiceEntityId());
    }

    /**
     * Works on a raw service id string without building an instance, delegating the cut to
     * StringUtil.
     */
    public static String getGroupAlias(String serviceId) {
        return StringUtil.subStringBefore(serviceId, ID_SEPARATOR);
    }

    public static String getBoardAlias(String serviceId) {
        return StringUtil.subStringAfter(serviceId, ID_SEPARATOR);
    }

    @Override
    public String toString() {
        // Always prints three parts, so a two-part instance renders as "group|board|null".
        return this.groupAlias + ID_SEPARATOR + this.boardAlias + ID_SEPARATOR + this.id;
    }

    public String getGroupAlias() {
        return this.groupAlias;
    }

    public String getBoardAlias() {
        return this.boardAlias;
    }

    public Long getId() {
        return this.id;
    }

}

/*
 * Carries the board alias, group alias and AttachAsset banner for a group board banner request.
 * Lombok generates the accessors, equals, hashCode, toString and both constructors, and the
 * RestData annotations document each field.
 */
package io.lanrara.cms.group.data;

import io.lanrara.common.documentation.RestData;
import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.jpa.domain.embedded.AttachAsset;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@NoArgsConstructor
@AllArgsConstructor
@RestData(
        name = "\uadf8\ub8f9 \uac8c\uc2dc\ud310 \ubc30\ub108 \uc774\ubbf8\uc9c0 \uc815\ubcf4",
        description = "\uadf8\ub8f9 \uac8c\uc2dc\ud310 \ubc30\ub108 \uc218\uc815 / \uc0ad\uc81c \uc2dc \uc0ac\uc6a9")
public class GroupBoardBannerRequest implements Serializable {

    /**
     * Both alias fields are plain strings with no checks in this class, so null or empty values
     * pass through as given.
     */
    @RestDataField(
            name = "\uac8c\uc2dc\ud310 \uc2dc\uc2a4\ud15c \ud0a4",
            description = "\uadf8\ub8f9 \uac8c\uc2dc\ud310 \uc2dc\uc2a4\ud15c \ud0a4",
            example = "exampleGroupBoard")
    private String boardAlias;

    @RestDataField(
            name = "\uadf8\ub8f9 \uc2dc\uc2a4\ud15c \ud0a4",
            description = "\uadf8\ub8f9 \uac8c\uc2dc\ud310 \ud0a4",
            example = "exampleGroup")
    private String groupAlias;

    @RestDataField(name = "\ubc30\ub108", description = "\uadf8\ub8f9 \uac8c\uc2dc\ud310 \ubc30\ub108 \uc815\ubcf4")
    private AttachAsset banner;

    /**
     * Each with-method sets its field on this same object and returns it, so calls can chain, and
     * the original instance is changed rather than copied.
     */
    public GroupBoardBannerRequest withBoardAlias(String boardAlias) {
        this.boardAlias = boardAlias;
        return this;
    }

    public GroupBoardBannerRequest withGroupAlias(String groupAlias) {
        this.groupAlias = groupAlias;
        return this;
    }

    /**
     * Passing null here clears the banner, because the value is stored as given.
     */
    public GroupBoardBannerRequest withBanner(AttachAsset banner) {
        this.banner = banner;
        return this;
    }
}

/*
 * Lists the reasons a user can choose when reporting content, ordered from 100 to 800 with ETC
 * last. A static helper returns them as a typed list.
 */
package io.lanrara.cms.whistle.service.type;

import io.lanrara.common.enumeration.EnumType;

import java.util.List;
import java.util.stream.Collectors;

public class WhistleType extends EnumType<WhistleType> {
    public static final WhistleType WRONG_INFO = new WhistleType(100, "WRONG_INFO" , "부정확한 정보", "wrong.info");
    public static final WhistleType COMMERCIAL = new WhistleType(200, "COMMERCIAL", "상업적 광고", "commercial");
    public static final WhistleType DUPLICATED = new WhistleType(300, "DUPLICATED", "중복 게시물", "duplicated");
    public static final WhistleType COPYRIGHT = new WhistleType(400, "COPYRIGHT", "저작권 침해", "copyright");
    public static final WhistleType INSULT = new WhistleType(500, "INSULT", "욕설/비방", "insult");
    public static final WhistleType OBSCENE = new WhistleType(600, "OBSCENE", "외설적인 내용", "obscene");
    public static final WhistleType PRIVACY = new WhistleType(700, "PRIVACY", "개인정보 노출", "privacy");
    public static final WhistleType ETC = new WhistleType(800, "ETC", "기타", "etc");

    /**
     * Passes type as both type and friendlyType, so the friendly text of WRONG_INFO is WRONG_INFO
     * itself rather than a separate label.
     */
    public WhistleType(int order, String type, String description, String messageKey) {
        super(order, type, type, description, messageKey);
    }

    private WhistleType() {
    }

    public static List<WhistleType> getWhistleTypes() {
        // Takes the EnumType values that getTypes returns for this class, casts each one to
        // WhistleType and collects them into a new list.
        return getTypes(WhistleType.class)
                .stream()
                .map(enumType -> (WhistleType) enumType)
                .collect(Collectors.toList());
    }
}

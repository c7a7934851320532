/*
 * Identifies a board by its owning service (service id, entity id and alias) plus a numeric id,
 * and converts it to and from one text key. toIdentifier joins the four parts, and
 * toBoardIdentifier reverses this after URL-decoding; it also accepts a bare number, which sets
 * only the id. createArticleIdentifier derives the scope for the board's articles by using the
 * board id as the service entity id.
 */
package io.lanrara.cms.board.data;

import io.lanrara.common.jpa.domain.template.ServiceIdentifier;
import io.lanrara.common.jpa.domain.template.presentation.HasId;
import io.lanrara.common.jpa.domain.template.presentation.HasServiceMapping;
import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.util.NumberUtil;
import io.lanrara.common.util.StringUtil;

import java.io.Serializable;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import lombok.NoArgsConstructor;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

@AdminEntity(name = "BoardIdentifier")
@NoArgsConstructor
public class BoardIdentifier implements Serializable, HasServiceMapping<BoardIdentifier>, HasId<BoardIdentifier> {
    public static final String NAME = "boardIdentifier";

    /**
     * Copies the three service parts one by one, so a null serviceIdentifier fails with a
     * NullPointerException inside setServiceIdentifier.
     */
    public BoardIdentifier(ServiceIdentifier serviceIdentifier) {
        this.setServiceIdentifier(serviceIdentifier);
    }

    public BoardIdentifier(ServiceIdentifier serviceIdentifier, Long id) {
        this.setServiceIdentifier(serviceIdentifier);
        this.setId(id);
    }

    /**
     * Stores the values rather than the passed object, so later changes to that object do not
     * reach this identifier.
     */
    @Override
    public void setServiceIdentifier(ServiceIdentifier serviceIdentifier) {
        this.setServiceAlias(serviceIdentifier.getServiceAlias());
        this.setServiceId(serviceIdentifier.getServiceId());
        this.setServiceEntityId(serviceIdentifier.getServiceEntityId());
    }

    @Override
    public BoardIdentifier withServiceIdentifier(ServiceIdentifier serviceIdentifier) {
        this.setServiceIdentifier(serviceIdentifier);
        return this;
    }

    // Format: serviceId||serviceEntityId||serviceAlias||id, with "_" standing for an empty part
    public String toIdentifier() {
        // defaultIfEmpty maps null and "" alike to "_". With serviceId "blog", the other parts
        // null and id 7, the key is "blog||_||_||7", and parsing it back gives an empty entity id
        // and alias.
        String serviceId = StringUtils.defaultIfEmpty(this.getServiceId(), "_");
        String serviceEntityId = StringUtils.defaultIfEmpty(this.getServiceEntityId(), "_");
        String serviceAlias = StringUtils.defaultIfEmpty(this.getServiceAlias(), "_");
        Long id = this.getId();
        String idValue = id == null ? "_" : id.toString();
        return serviceId + "||" + serviceEntityId + "||" + serviceAlias + "||" + idValue;
    }

    public static BoardIdentifier toBoardIdentifier(String identifier) {
        // Decoding first lets a key that arrives URL-encoded, with %7C%7C in place of ||, still be
        // split.
        if (StringUtils.isNotEmpty(identifier)) {
            identifier = URLDecoder.decode(identifier, StandardCharsets.UTF_8);
        }

        if (StringUtils.contains(identifier, "||")) {
            List<String> list = StringUtil.split(identifier, "||");
            String serviceId = StringUtil.replaceExactMatch(list.get(0), "_", "");
            String serviceEntityId = StringUtil.replaceExactMatch(list.get(1), "_", "");
            String serviceAlias = StringUtil.replaceExactMatch(list.get(2), "_", "");
            String idValue = StringUtil.replaceExactMatch(list.get(3), "_", "");
            return (new BoardIdentifier()).withServiceId(serviceId).withServiceEntityId(serviceEntityId).withServiceAlias(serviceAlias).withId(NumberUtil.getLong(idValue, null));
        } else if (NumberUtils.isCreatable(identifier)) {
            return (new BoardIdentifier()).withId(Long.valueOf(identifier));
        } else {
            throw new RuntimeException("Board Identifier 값을 확인해 주세요.");
        }
    }

    /**
     * The article scope takes the board's service id as its service id and the board id, as text,
     * as its service entity id.
     */
    public ArticleIdentifier createArticleIdentifier() {
        return (new ArticleIdentifier()).withServiceId(this.getServiceId()).withServiceEntityId(NumberUtil.toString(this.getId()));
    }

    @Override
    public BoardIdentifier clone() {
        // Builds a new instance through getServiceIdentifier and getId instead of Object.clone, so
        // only the service parts and the id are carried over.
        return (BoardIdentifier) (new BoardIdentifier()).withServiceIdentifier(this.getServiceIdentifier()).withId(this.getId());
    }

    public boolean isEqualServiceId(String serviceId) {
        // StringUtils.equals is null-safe, so a null serviceId on both sides counts as equal.
        return StringUtils.equals(this.getServiceId(), serviceId);
    }
}

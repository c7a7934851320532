/*
 * Abstract fluent form for board settings: topics, field group ids, an embedded config whose flags
 * the withUse* methods set, and per-management-type permission entries. getAuths lazily fills an
 * empty list with one ALL entry for each ArticleManageType. addBoardAuth inserts or updates a
 * single entry keyed by management type. Each with* method returns this cast to the subclass type
 * T for chaining.
 */
package io.lanrara.cms.board.data;

import io.lanrara.cms.board.service.type.ArticleManageType;
import io.lanrara.cms.board.service.type.BoardAuthType;
import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.jpa.domain.template.presentation.HasAsset;
import io.lanrara.common.jpa.domain.template.presentation.HasExternalId;
import io.lanrara.common.jpa.domain.template.presentation.HasHidden;
import io.lanrara.common.jpa.domain.template.presentation.HasNameDetailDescription;
import io.lanrara.common.jpa.domain.template.presentation.HasPriority;
import io.lanrara.common.jpa.domain.template.presentation.HasServiceMapping;
import io.lanrara.common.jpa.domain.template.presentation.HasTags;
import io.lanrara.common.util.EnumTypeUtil;

import jakarta.persistence.Embedded;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;

@Getter
@Setter
public abstract class AbstractBoardForm<T> implements Serializable,
		HasExternalId<T>, HasTags<T>, HasAsset<T>, HasNameDetailDescription<T>,
		HasPriority<T>, HasHidden<T>, HasServiceMapping<T> {

	/**
	 * Created eagerly so the withUse* methods can write flags without a null check; replacing it
	 * with null through the setter makes them throw.
	 */
	@Embedded
	private BoardConfigDTO config = new BoardConfigDTO();

	private List<BoardAuthDTO> auths = new ArrayList<BoardAuthDTO>();

	protected List<Long> fieldGroups = new ArrayList<Long>();

	@RestDataField(name = "말머리", description = "게시판에서 사용하는 말머리 정보", example = "\"topics\": [\"구매\",\"판매\"]")
	private String[] topics;

	/**
	 * This getter has a side effect: when the list is null or empty it stores one entry per
	 * ArticleManageType, each set to BoardAuthType.ALL, so the default becomes part of the form. A
	 * list that already has entries is returned untouched.
	 */
	public List<BoardAuthDTO> getAuths() {
		if (CollectionUtils.isEmpty(auths)) {
			if (auths == null) {
				auths = new ArrayList<BoardAuthDTO>();
			}
			for (ArticleManageType articleManageType : ArticleManageType
					.getArticleManageTypes()) {
				auths.add(new BoardAuthDTO()
						.withArticleManageType(articleManageType)
						.withBoardAuthType(BoardAuthType.ALL));
			}
		}
		return auths;
	}

	@SuppressWarnings("unchecked")
	public T withTopics(String[] topics) {
		this.topics = topics;
		return (T) this;
	}

	@SuppressWarnings("unchecked")
	public T withUseFeedback(boolean useFeedback) {
		this.config.setUseFeedback(useFeedback);
		return (T) this;
	}

	@SuppressWarnings("unchecked")
	public T withUseAnonymous(boolean useAnonymous) {
		this.config.setUseAnonymous(useAnonymous);
		return (T) this;
	}

	@SuppressWarnings("unchecked")
	public T withUseApproval(boolean useApproval) {
		this.config.setUseApproval(useApproval);
		return (T) this;
	}

	@SuppressWarnings("unchecked")
	public T withUseTemporaryDelete(boolean useTemporaryDelete) {
		this.config.setUseTemporaryDelete(useTemporaryDelete);
		return (T) this;
	}

	@SuppressWarnings("unchecked")
	public T withFieldGroups(List<Long> fieldGroups) {
		this.fieldGroups = fieldGroups;
		return (T) this;
	}

	@SuppressWarnings("unchecked")
	public T addBoardAuth(String articleManageType, String boardAuthType,
			String... tags) {
		// The management type is required, and a null result makes the whole call a no-op. The
		// auth type lookup passes ALL as its fallback.
		final ArticleManageType manageType = EnumTypeUtil.getEnumType(
				ArticleManageType.class, articleManageType);
		final BoardAuthType authType = EnumTypeUtil.getEnumType(
				BoardAuthType.class, boardAuthType, BoardAuthType.ALL);

		if (manageType == null) {
			return (T) this;
		}
		if (auths == null) {
			auths = new ArrayList<BoardAuthDTO>();
		}

		final BoardAuthDTO authDTO = new BoardAuthDTO()
				.withArticleManageType(manageType).withBoardAuthType(authType);
		// A new entry gets tags only when some were given.
		if (ArrayUtils.isNotEmpty(tags)) {
			authDTO.setTags(tags);
		}
		// This reads the field directly, not getAuths, so the defaults are not filled in first. On
		// an empty list only this one entry is added, and because the list is then non-empty
		// getAuths never adds defaults for the other types.
		if (CollectionUtils.isNotEmpty(auths)) {
			final ListIterator<BoardAuthDTO> iterator = auths.listIterator();
			boolean duplicated = false;
			while (iterator.hasNext()) {
				BoardAuthDTO dto = iterator.next();
				// Only the first entry with the same management type is updated. Its auth type is
				// set, and its tags are always replaced, even by an empty array. For example, an
				// existing entry with tags {"a"} that is re-added without tags ends up with an
				// empty tag array.
				if (!dto.isEqualArticleManageType(manageType)) {
					continue;
				}
				dto.setBoardAuthType(authType);
				dto.setTags(tags);
				iterator.set(dto);
				duplicated = true;
				break;
			}
			// Appending happens only when no entry matched, so this method never adds a second
			// entry for a type.
			if (!duplicated) {
				auths.add(authDTO);
			}
		} else {
			auths.add(authDTO);
		}

		return (T) this;
	}

}

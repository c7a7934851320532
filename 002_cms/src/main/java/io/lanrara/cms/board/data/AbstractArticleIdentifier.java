/*
 * Marker type that combines the service mapping and id contracts, letting article requests be
 * handled as one identifier.
 */
package io.lanrara.cms.board.data;

import io.lanrara.common.jpa.domain.template.presentation.HasId;
import io.lanrara.common.jpa.domain.template.presentation.HasServiceMapping;

import java.io.Serializable;

public interface AbstractArticleIdentifier<T> extends Serializable,
		HasServiceMapping<T>, HasId<T> {

}

package io.lanrara.cms.feedback.data;

import io.lanrara.common.jpa.domain.template.presentation.HasId;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The target of feedback: a service id, alias and entity id (an article, a comment, ...).
 */
@Data
@NoArgsConstructor
public class FeedbackIdentifier implements Serializable, HasId<FeedbackIdentifier>, FeedbackCacheIdentifier<FeedbackIdentifier> {
}

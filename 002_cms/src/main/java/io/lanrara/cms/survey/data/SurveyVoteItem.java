package io.lanrara.cms.survey.data;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One answer of a survey vote: the item answered and its value, the chosen option's id for an
 * objective item or the text for a subjective one.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class SurveyVoteItem implements Serializable {
    private Long itemId;
    private String value;
}

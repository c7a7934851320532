/*
 * Holds one written answer to a subjective item; the with-methods set a field and return this so
 * an answer can be built in one chain, beside the void setters Lombok generates.
 */
package io.lanrara.cms.survey.data;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

/**
 * One answer to a subjective survey item: who wrote it, what, and when.
 */
@Data
public class SurveyResultSubjectiveItemDTO implements Serializable {
    private String userId;
    private String value;
    private LocalDateTime createdAt;

    public SurveyResultSubjectiveItemDTO withUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public SurveyResultSubjectiveItemDTO withValue(String value) {
        this.value = value;
        return this;
    }

    public SurveyResultSubjectiveItemDTO withCreatedAt(LocalDateTime createdAt) {
        this.createdAt = createdAt;
        return this;
    }
}

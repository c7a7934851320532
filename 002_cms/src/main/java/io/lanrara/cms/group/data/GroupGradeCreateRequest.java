package io.lanrara.cms.group.data;


import io.lanrara.common.presentation.annotation.AdminEntity;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Adds a grade to a group.
 */
@AdminEntity(name = "GroupGradeCreateRequest")
@Getter
@Setter
@NoArgsConstructor
public class GroupGradeCreateRequest extends AbstractGroupGradeForm<GroupGradeCreateRequest> implements Serializable {
}

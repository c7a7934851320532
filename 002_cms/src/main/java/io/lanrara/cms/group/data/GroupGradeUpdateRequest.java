package io.lanrara.cms.group.data;

import io.lanrara.common.jpa.domain.template.presentation.HasId;
import io.lanrara.common.presentation.annotation.AdminEntity;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Changes a grade of a group.
 */
@AdminEntity(name = "GroupGradeUpdateRequest")
@Getter
@Setter
@NoArgsConstructor
public class GroupGradeUpdateRequest extends AbstractGroupGradeForm<GroupGradeUpdateRequest> implements Serializable, HasId<GroupGradeUpdateRequest> {
}

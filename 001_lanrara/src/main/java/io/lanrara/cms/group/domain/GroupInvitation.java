/*
 * JPA entity for the T_GROUP_INVITATION table: one invitation, with a string id, the id of its
 * group and the e-mail address it went to. Lombok supplies the getters and setters, and JPA uses
 * the no-argument constructor to build instances.
 */
package io.lanrara.cms.group.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.template.EssentialUUIDEntity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * An invitation to a group sent to an e-mail address.
 */
@Entity
@Table(name = "T_GROUP_INVITATION")
@Description(name = "그룹 초대", comment = "이메일 주소로 보낸 그룹 초대")
@Getter
@Setter
public class GroupInvitation implements EssentialUUIDEntity<GroupInvitation> {
    private static final long serialVersionUID = 1L;

    @Id
    @IdGenerator(columnName = "INVITATION_ID")
    private String id;

    /**
     * The group is held only by its id as a plain column, not as a mapped relation, so loading an
     * invitation does not load a group.
     */
    @Column(name = "GROUP_ID")
    @Description(name = "그룹 ID")
    private String groupId;

    @Column(name = "EMAIL_ADDRESS")
    @Description(name = "이메일 주소")
    private String emailAddress;

    public GroupInvitation() {
    }
}

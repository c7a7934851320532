/*
 * Persistent record of one helpful-or-not vote, stored in T_FEEDBACK, linked to a target through
 * the service-mapping interface and to a voter through the user-mapping interface. The public
 * constructor builds a vote from a create form: the target identifier comes from the form and the
 * voter comes from the currently signed-in user, so the constructor must run where a current user
 * is available. The vote flag is indexed for Hibernate Search, and the entity is held in the
 * "feedback-entity" second-level cache region.
 */
package io.lanrara.cms.feedback.domain;

import io.lanrara.cms.feedback.data.FeedbackCreateForm;
import io.lanrara.cms.feedback.service.exception.FeedbackException;
import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.ServiceMapping;
import io.lanrara.common.jpa.domain.template.SiteAware;
import io.lanrara.common.jpa.domain.template.UserMapping;
import io.lanrara.common.user.service.UserServiceHelper;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import org.apache.commons.lang3.BooleanUtils;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;

@Entity
@Table(name = "T_FEEDBACK")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "feedback-entity")
@Indexed
@Description(
	name = "피드백",
	comment = "좋아요, 싫어요 정보. 피드백은 ServiceMapping 이 되어 있기 때문에, 게시물과 댓글 뿐만 아니라, 필요한 서비스에서 언제든 연결해서 사용할 수 있다."
)
public class Feedback implements EssentialEntity<Feedback>, SiteAware<Feedback>, ServiceMapping<Feedback>,
	UserMapping<Feedback>
{
	@Id
	@IdGenerator
	private Long id;
	
	/**
	 * Nullable wrapper that holds the stored vote. Readers should go through isHelpful, which maps
	 * null to false.
	 */
	@GenericField
	@Column(name = "IS_HELPFUL")
	@Description(name = "도움 여부", comment = "좋아요, 싫어요")
	private Boolean helpful;
	
	/**
	 * The form supplies only the target and the flag. The user is taken from the current context,
	 * not from the form, so a caller cannot vote on behalf of someone else through this
	 * constructor.
	 */
	public Feedback(FeedbackCreateForm form) throws FeedbackException
	{
		setServiceIdentifier(form.getServiceIdentifier());
		setUser(UserServiceHelper.getCurrentUserData());
		this.helpful = form.isHelpful();
	}
	
	/**
	 * JPA needs this no-argument constructor to build instances when it loads rows. It sets no
	 * fields.
	 */
	protected Feedback()
	{
	}
	
	public boolean isHelpful()
	{
		// Null is read as false, so a row with no stored flag counts as an unhelpful vote. For
		// example, FeedbackSummary.create would then start the tally at helpful 0, unhelpful 1.
		return BooleanUtils.toBoolean(helpful);
	}
	
	public Long getId()
	{
		return id;
	}
	
	public void setId(final Long id)
	{
		this.id = id;
	}
	
	public void setHelpful(final Boolean helpful)
	{
		this.helpful = helpful;
	}
}

/*
 * Querydsl query type for CampaignCompensate, giving typed paths for building predicates such as
 * those run by the repository's QuerydslPredicateExecutor. The static campaignCompensate instance
 * is the usual entry point. Every constructor chains into the three-argument one, which builds the
 * nested campaign path only when the inits ask for it. Otherwise campaign() creates that path
 * lazily on first use.
 */
package io.lanrara.cms.campaign.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.ComparablePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import io.lanrara.cms.campaign.service.type.CampaignCompensateType;
import io.lanrara.common.jpa.domain.type.CreditType;

import java.math.BigDecimal;

public class QCampaignCompensate extends EntityPathBase<CampaignCompensate> {

	private static final long serialVersionUID = -238716685L;

	/**
	 * DIRECT2 initializes direct properties two levels deep, so the root instance gets its
	 * campaign path built in the constructor.
	 */
	private static final PathInits INITS = PathInits.DIRECT2;

	public static final QCampaignCompensate campaignCompensate = new QCampaignCompensate("campaignCompensate");

	public final ComparablePath<CampaignCompensateType> compensateType = createComparable("compensateType",
			CampaignCompensateType.class);

	/**
	 * Not final, so campaign() can assign it after construction.
	 */
	protected QCampaign campaign;

	public final ComparablePath<CreditType> creditType = createComparable("creditType",
			CreditType.class);

	public final NumberPath<Long> id = createNumber("id", Long.class);

	public final NumberPath<BigDecimal> rewardCredit = createNumber("rewardCredit", BigDecimal.class);

	public final BooleanPath rewardProcessed = createBoolean("rewardProcessed");

	public QCampaignCompensate(String variable) {
		this(CampaignCompensate.class, PathMetadataFactory.forVariable(variable), INITS);
	}

	public QCampaignCompensate(Path<? extends CampaignCompensate> path) {
		// PathInits.getFor narrows the root inits to the part that applies at this path's
		// position.
		this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
	}

	public QCampaignCompensate(PathMetadata metadata) {
		this(metadata, PathInits.getFor(metadata, INITS));
	}

	public QCampaignCompensate(PathMetadata metadata, PathInits inits) {
		this(CampaignCompensate.class, metadata, inits);
	}

	public QCampaignCompensate(Class<? extends CampaignCompensate> type, PathMetadata metadata, PathInits inits) {
		super(type, metadata, inits);
		// Left null when "campaign" is not initialized; callers should use campaign() instead of
		// the field.
		this.campaign = inits.isInitialized("campaign") ? new QCampaign(forProperty("campaign")) : null;
	}

	public QCampaign campaign() {
		// Builds the path on first call and reuses it after.
		if (campaign == null) {
			campaign = new QCampaign(forProperty("campaign"));
		}
		return campaign;
	}

}

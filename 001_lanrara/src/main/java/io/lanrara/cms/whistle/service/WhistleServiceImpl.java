/*
 * Serves the whistle module's reads and writes by forwarding each call to a repository exposed by
 * WhistleDao: the whistle, target, audit, whistler and targeter repositories. List methods build a
 * SimpleSearchContext from the incoming search form, add predicates for optional filters, and pass
 * it to the repository's findAll to get a Page. Writes run inside Spring transactions, and the
 * "recent" lookups fetch a one-row page ordered by id descending. The class holds no state besides
 * the injected dao.
 */
package io.lanrara.cms.whistle.service;

import io.lanrara.cms.whistle.dao.WhistleDao;
import io.lanrara.cms.whistle.data.WhistleListSearchForm;
import io.lanrara.cms.whistle.data.WhistleTargetAuditSearchForm;
import io.lanrara.cms.whistle.data.WhistlerSearchForm;
import io.lanrara.cms.whistle.domain.Whistle;
import io.lanrara.cms.whistle.domain.WhistleTarget;
import io.lanrara.cms.whistle.domain.WhistleTargetAudit;
import io.lanrara.cms.whistle.domain.WhistleTargetSnapshot;
import io.lanrara.cms.whistle.domain.WhistleTargeter;
import io.lanrara.cms.whistle.domain.Whistler;
import io.lanrara.cms.whistle.service.type.WhistleTargetType;
import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.search.data.SimpleSearchContext;
import io.lanrara.common.util.NumberUtil;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Optional;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "rcmWhistleService")
public class WhistleServiceImpl implements WhistleService {

    /**
     * Every repository used here comes from this one field; it is set in the constructor and,
     * being final, cannot be reassigned.
     */
    protected final WhistleDao dao;

    public WhistleServiceImpl(WhistleDao dao) {
        this.dao = dao;
    }

    @Override
    public Page<WhistleTarget> getWhistleTargets(WhistleListSearchForm searchForm) {
        // The form and the listed field names seed the context, and the two optional filters below
        // are appended only when their form values are present.
        SimpleSearchContext simpleSearchContext = new SimpleSearchContext(
                WhistleTarget.class,
                searchForm,
                "nickname",
                "whistleTargetType",
                "whistleStatusType",
                "boardName",
                "whistleCount",
                "processed"
        );

        // A null whistle type means no type filter; otherwise the enum's type code is matched with
        // IN against whistleTypes, with no joining operator passed.
        if (searchForm.getWhistleType() != null)
            simpleSearchContext.addSearchPredicate(null, "whistleTypes", QueryConditionType.IN, searchForm.getWhistleType().getType());

        // Null, empty or whitespace-only nicknames are skipped; a non-blank value becomes a LIKE
        // predicate on nickname joined with OR.
        if (StringUtils.isNotBlank(searchForm.getNickname()))
            simpleSearchContext.addSearchPredicate(ConditionOperatorType.OR, "nickname", QueryConditionType.LIKE, searchForm.getNickname());
        // The assembled context goes to findAll, which returns the requested page of targets.
        return this.dao.getTargetRepository().findAll(simpleSearchContext);
    }

    @Override
    public Page<WhistleTargetAudit> getWhistleAudits(WhistleTargetAuditSearchForm searchForm) {
        // The equality predicate on whistleTarget.id is joined with AND and added unconditionally,
        // whatever the form's target id holds, so audits are always filtered by target.
        SimpleSearchContext simpleSearchContext = new SimpleSearchContext(
                WhistleTargetAudit.class,
                searchForm
        ).addSearchPredicate(
                ConditionOperatorType.AND, "whistleTarget.id", QueryConditionType.EQUAL, searchForm.getWhistleTargetId()
        );
        return this.dao.getAuditRepository().findAll(simpleSearchContext);
    }

    @Override
    public Optional<Whistle> findWhistleById(Long id) {
        return this.dao.getRepository().findById(id);
    }

    @Override
    public Optional<WhistleTarget> findWhistleTargetById(Long id) {
        return this.dao.getTargetRepository().findById(id);
    }

    @Override
    public WhistleTarget findWhistleTargetByTypeAndEntityId(WhistleTargetType whistleTargetType, String targetEntityId) {
        return this.dao.getTargetRepository().findWhistleTargetByTypeAndEntityId(whistleTargetType, targetEntityId);
    }

    /**
     * Uses the same audit repository lookup by id as findWhistleTargetAuditById, so both return
     * the same result for a given id.
     */
    @Override
    public Optional<WhistleTargetAudit> findWhistleStatusById(Long id) {
        return this.dao.getAuditRepository().findById(id);
    }

    @Override
    public WhistleTarget findNotProcessedWhistleTarget(WhistleTargetType whistleTargetType, String targetEntityId) {
        return this.dao.getTargetRepository().findNotProcessedWhistleTarget(whistleTargetType, targetEntityId);
    }

    /**
     * Each save runs in a transaction and returns the repository's result, so callers should keep
     * the returned entity rather than the argument.
     */
    @Override
    @Transactional
    public WhistleTarget save(WhistleTarget whistleTarget) {
        return this.dao.getTargetRepository().save(whistleTarget);
    }

    @Override
    @Transactional
    public WhistleTargetAudit save(WhistleTargetAudit status) {
        return this.dao.getAuditRepository().save(status);
    }


    @Override
    @Transactional
    public Whistle save(Whistle whistle) {
        return this.dao.getRepository().save(whistle);
    }

    /**
     * A null or empty array returns true without touching the repository; otherwise the entities
     * go to saveAll, and any exception is printed and turned into a false result.
     */
    @Override
    @Transactional
    public boolean deleteStatus(WhistleTargetAudit... statuses) {
        try {
            if (ArrayUtils.isNotEmpty(statuses))
                this.dao.getAuditRepository().saveAll(Arrays.asList(statuses));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same flow as deleteStatus, applied to target entities through the target repository.
     */
    @Override
    @Transactional
    public boolean deleteTarget(WhistleTarget... whistleTargets) {
        try {
            if (ArrayUtils.isNotEmpty(whistleTargets))
                this.dao.getTargetRepository().saveAll(Arrays.asList(whistleTargets));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same flow as deleteStatus, applied to whistles through the main whistle repository.
     */
    @Override
    @Transactional
    public boolean delete(Whistle... whistles) {
        try {
            if (ArrayUtils.isNotEmpty(whistles))
                this.dao.getRepository().saveAll(Arrays.asList(whistles));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public Whistle findWhistleByTargetIdAndUserId(Long targetId, String userId) {
        return this.dao.getRepository().findWhistleByTargetIdAndUserId(targetId, userId);
    }

    @Override
    public WhistleTargetSnapshot getRecentWhistleTargetSnapshot(Long targetId) {
        // Requests page 0 with size 1, sorted by id descending, so only the snapshot with the
        // highest id is loaded; an empty page yields null rather than an empty Optional.
        Page<WhistleTargetSnapshot> snapshots = this.dao.getTargetRepository().getRecentWhistleTargetSnapshot(targetId, PageRequest.of(0, 1, Sort.Direction.DESC, "id"));
        if (!snapshots.isEmpty()) {
            return snapshots.getContent().get(0);
        }
        return null;
    }

    @Override
    public Integer getAccumulatedWhistleCount(Long targetId, LocalDateTime compareDate) {
        // The repository's Integer result is passed through NumberUtil.getInteger before it is
        // returned.
        Integer count = this.dao.getRepository().getAccumulatedWhistleCount(targetId, compareDate);
        return NumberUtil.getInteger(count);
    }

    @Override
    public WhistleTargetAudit getRecentWhistleStatus(Long whistleTargetId) {
        // Uses the same one-row, id-descending page as the snapshot lookup: returns the audit with
        // the highest id for the target, or null when there is none.
        Page<WhistleTargetAudit> snapshots = this.dao.getAuditRepository().getRecentWhistleStatus(whistleTargetId, PageRequest.of(0, 1, Sort.Direction.DESC, "id"));
        if (!snapshots.isEmpty()) {
            return snapshots.getContent().get(0);
        }
        return null;
    }

    @Override
    public Page<Whistler> getWhistlers(WhistlerSearchForm searchForm) {
        // Whistler and targeter listings pass only the whistleCount field to the context and add
        // no extra predicates.
        SimpleSearchContext simpleSearchContext = new SimpleSearchContext(Whistler.class, searchForm, "whistleCount");
        return this.dao.getWhistlerRepository().findAll(simpleSearchContext);
    }

    @Override
    public Page<WhistleTargeter> getWhistleTargeters(WhistlerSearchForm searchForm) {
        SimpleSearchContext simpleSearchContext = new SimpleSearchContext(WhistleTargeter.class, searchForm, "whistleCount");
        return this.dao.getWhistleTargeterRepository().findAll(simpleSearchContext);
    }

    @Override
    public Whistler findWhistlerByUserId(String userId) {
        return this.dao.getWhistlerRepository().findWhistlerByUserId(userId);
    }

    @Override
    public WhistleTargeter findWhistleTargeterByUserId(String id) {
        return this.dao.getWhistleTargeterRepository().findWhistleTargeterByUserId(id);
    }

    @Override
    @Transactional
    public Whistler save(Whistler whistler) {
        return this.dao.getWhistlerRepository().save(whistler);
    }

    @Override
    @Transactional
    public WhistleTargeter save(WhistleTargeter targeter) {
        return this.dao.getWhistleTargeterRepository().save(targeter);
    }

    @Override
    public Optional<WhistleTargetAudit> findWhistleTargetAuditById(Long id) {
        return this.dao.getAuditRepository().findById(id);
    }

}

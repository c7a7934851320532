/*
 * Implements InquiryService on top of InquiryDao. The main repository handles inquiries, detail
 * type lookup by inquiry type, counts and assets; the type repository saves, finds and deletes
 * detail types. Searches build a SimpleSearchContext from the form fields plus optional date
 * ranges. Write methods are transactional. saveAll and both delete overloads catch any exception,
 * print its stack trace and return false rather than throwing, so callers learn of failure only
 * from the boolean.
 */
package io.lanrara.cms.inquiry.service;

import io.lanrara.cms.inquiry.dao.InquiryDao;
import io.lanrara.cms.inquiry.data.InquirySearchForm;
import io.lanrara.cms.inquiry.domain.Inquiry;
import io.lanrara.cms.inquiry.domain.InquiryAsset;
import io.lanrara.cms.inquiry.domain.InquiryDetailType;
import io.lanrara.cms.inquiry.domain.InquiryMessage;
import io.lanrara.cms.inquiry.service.type.InquiryType;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.search.data.SimpleSearchContext;
import io.lanrara.common.util.CollectionUtil;
import io.lanrara.common.util.RandomUtil;
import io.lanrara.common.util.type.RandomCharEnumType;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.ArrayUtils;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("rcmInquiryService")
public class InquiryServiceImpl implements InquiryService {
    protected final InquiryDao dao;

    public InquiryServiceImpl(InquiryDao dao) {
        this.dao = dao;
    }

    @Override
    public Page<Inquiry> getInquiries(InquirySearchForm searchForm) {
        // Names the Inquiry fields that the search context takes from the form; the date ranges
        // are not among them and are added separately below.
        SimpleSearchContext simpleSearchContext = new SimpleSearchContext(Inquiry.class, searchForm, "name", "inquiryType", "inquiryDetailType", "ticketNumber", "phoneNumber", "emailAddress", "replied", "recentRepliedBy", "askMore");
        // The repliedAt range is added only when both ends are set; if only the start or only the
        // end is given, repliedAt is not filtered at all.
        if(searchForm.getRepliedAt() != null && searchForm.getRepliedAtUntil() != null) {
            simpleSearchContext.addSearchPredicate("repliedAt", QueryConditionType.BETWEEN, CollectionUtil.list(new LocalDateTime[]{searchForm.getRepliedAt(), searchForm.getRepliedAtUntil()}));
        }
        if(searchForm.getAskMoreAt() != null && searchForm.getAskMoreAtUntil() != null) {
            // The same both-ends rule applies to askMoreAt, with the range passed as a two-element
            // BETWEEN list of start then end.
            simpleSearchContext.addSearchPredicate("askMoreAt", QueryConditionType.BETWEEN, CollectionUtil.list(new LocalDateTime[]{searchForm.getAskMoreAt(), searchForm.getAskMoreAtUntil()}));
        }
        return dao.getRepository().findAll(simpleSearchContext);
    }

    @Override
    public Optional<Inquiry> findInquiryById(Long id) {
        return dao.getRepository().findById(id);
    }

    @Override
    @Transactional
    public Inquiry save(Inquiry inquiry) {
        return dao.getRepository().save(inquiry);
    }

    @Override
    @Transactional
    public boolean saveAll(List<Inquiry> inquiries) {
        // The exception is caught inside the transactional method, so it does not leave this
        // method; the caller only sees false.
        try {
            dao.getRepository().saveAll(inquiries);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    @Transactional
    public boolean delete(Inquiry... inquiries) {
        try {
            if(ArrayUtils.isNotEmpty(inquiries)) {
                // One inquiry goes through delete and several through deleteAll; a null or empty
                // array skips both and returns false.
                if(inquiries.length == 1) {
                    dao.getRepository().delete(inquiries[0]);
                } else {
                    dao.getRepository().deleteAll(Arrays.asList(inquiries));
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public String createNewTicketNumber() {
        // Returns a fresh 12-character random string from the CHARACTER set; nothing is stored or
        // looked up here.
        return RandomUtil.generateRandomString(RandomCharEnumType.CHARACTER, 12, true);
    }

    @Override
    public List<InquiryDetailType> getInquiryDetailTypes() {
        return dao.getRepository().getInquiryDetailTypes();
    }

    @Override
    public InquiryDetailType getInquiryDetailTypeByInquiryType(InquiryType inquiryType) {
        // Lookup by inquiry type goes through the inquiry repository, not the type repository used
        // for saving and finding detail types by id.
        return dao.getRepository().getInquiryDetailTypeByInquiryType(inquiryType);
    }

    @Override
    @Transactional
    public InquiryDetailType save(InquiryDetailType type) {
        return dao.getTypeRepository().save(type);
    }

    @Override
    public Optional<InquiryDetailType> findInquiryDetailType(Long id) {
        return dao.getTypeRepository().findById(id);
    }

    @Override
    @Transactional
    public boolean delete(InquiryDetailType... types) {
        // Null or empty varargs return false without touching the repository; otherwise every
        // given type is removed in one deleteAll call, even when there is only one.
        if(ArrayUtils.isNotEmpty(types)) {
            try {
                dao.getTypeRepository().deleteAll(Arrays.asList(types));
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    @Override
    public int getInquiryCountByInquiryType(InquiryType inquiryType) {
        return dao.getRepository().getInquiryCountByInquiryType(inquiryType);
    }

    @Override
    public Optional<InquiryMessage> findInquiryMessageById(Long id) {
        return Optional.empty();
    }

    @Override
    public List<InquiryAsset> getInquiryAssets(Long id) {
        return dao.getRepository().getAssets(id);
    }
}

/*
 * Spring Data repository for Inquiry entities, adding JPQL lookups and two native SQL statistics
 * queries. The shown queries treat a null archived flag as not archived, and the count by type
 * also treats a null active flag as active. The native queries use MySQL functions such as
 * DATE_FORMAT and curdate. They compare the first ten characters of date_created with the date
 * strings as text.
 */
package io.lanrara.cms.inquiry.dao;

import io.lanrara.cms.inquiry.domain.Inquiry;
import io.lanrara.cms.inquiry.domain.InquiryAsset;
import io.lanrara.cms.inquiry.domain.InquiryDetailType;
import io.lanrara.cms.inquiry.service.type.InquiryType;
import io.lanrara.common.search.data.SimpleSearchRepository;
import io.lanrara.common.statistic.data.ItemDailyCount;
import io.lanrara.common.statistic.data.TypedCount;

import java.util.List;

import org.springframework.data.jpa.repository.Query;

@SuppressWarnings({"SpringDataMethodInconsistencyInspection", "SpringDataRepositoryMethodReturnTypeInspection"})
public interface InquiryRepository extends SimpleSearchRepository<Inquiry, Long> {

    // Returns one above the largest id, so an empty table yields 1 and ids 1 to 7 yield 8.
    @Query("select coalesce(max(id), 0) + 1 from Inquiry ")
    Long getNextInquiryId();

    // Returns the newest types first, by descending id, even though this repository's own entity
    // is Inquiry.
    @Query("select type from InquiryDetailType type order by type.id desc")
    List<InquiryDetailType> getInquiryDetailTypes();

    // A null active or archived flag counts as active and not archived. count never returns null,
    // so coalesce only guards the int return.
    @Query("select coalesce(count(inq.id), 0) from Inquiry inq where inq.inquiryType = :inquiryType and (inq.active is null or inq.active = true) and (inq.archived is null or inq.archived = false)")
    int getInquiryCountByInquiryType(InquiryType inquiryType);

    // Returns three rows, labelled NEW, NOT_REPLIED and REPLIED. Only NEW is limited to the range,
    // where the first ten characters of date_created must fall between dateAt and dateAtUntil
    // inclusive, so callers should pass 'yyyy-MM-dd' strings. The other two rows count all
    // non-archived inquiries, and a null replied flag counts as not replied.
    @Query(value = "select 'NEW' as 'type', count(*) as 'count' from T_INQUIRY where (is_archived is null or is_archived = false) and substr(date_created, 1, 10) between :dateAt and :dateAtUntil union all " +
            "select 'NOT_REPLIED' as 'type', count(*) as 'count' from T_INQUIRY where (is_archived is null or is_archived = false) and (is_replied is null or is_replied = false) union all " +
            "select 'REPLIED' as 'type', count(*) as 'count' from T_INQUIRY where (is_archived is null or is_archived = false) and (is_replied = true);",
            nativeQuery = true)
    List<TypedCount> statInquiries(String dateAt, String dateAtUntil);

    // Builds a calendar by crossing four digit tables. The sum a + 10b + 100c + 1000d spans 0 to
    // 9999 days back from today; for example, a=3 and b=2 give 23 days ago. Only days inside the
    // range are kept, each with its count of non-archived inquiries (zero when there are none), in
    // ascending order. Days after today or more than 9999 days back never appear.
    @Query(value = "SELECT T.N as 'dateAt'" +
            "      , (SELECT COUNT(*) FROM T_INQUIRY WHERE SUBSTR(DATE_CREATED, 1, 10) = T.N and (is_archived is null or is_archived = false)) AS 'count'" +
            " FROM     (SELECT DATE_FORMAT(DD.Date, '%Y-%m-%d') as N" +
            "      FROM (" +
            "               SELECT curdate() - INTERVAL (a.a + (10 * b.a) + (100 * c.a) + (1000 * d.a)) DAY AS Date" +
            "      from (select 0 as a union all select 1 union all select 2 union all select 3 union all select 4 union all select 5 union all select 6 union all select 7 union all select 8 union all select 9) as a" +
            "          cross join (select 0 as a union all select 1 union all select 2 union all select 3 union all select 4 union all select 5 union all select 6 union all select 7 union all select 8 union all select 9) as b" +
            "          cross join (select 0 as a union all select 1 union all select 2 union all select 3 union all select 4 union all select 5 union all select 6 union all select 7 union all select 8 union all select 9) as c" +
            "          cross join (select 0 as a union all select 1 union all select 2 union all select 3 union all select 4 union all select 5 union all select 6 union all select 7 union all select 8 union all select 9) as d" +
            "     ) DD WHERE DATE_FORMAT(DD.Date, '%Y-%m-%d') between :dateAt and :dateAtUntil GROUP BY DATE_FORMAT(DD.Date, '%Y-%m-%d')" +
            "     )AS T ORDER BY dateAt;", nativeQuery = true)
    List<ItemDailyCount> statDailyInquiries(String dateAt, String dateAtUntil);

    // Loads the assets attached to the inquiry with the given id; an unknown id gives an empty
    // list.
    @Query("select asset from InquiryAsset asset where asset.inquiry.id = :id")
    List<InquiryAsset> getAssets(Long id);

    // The subquery picks the highest id for the given type, so at most one row comes back, and the
    // result is null when the type has no detail types.
    @Query("select type from InquiryDetailType type where type.inquiryType = :inquiryType and type.id = (select max(t.id) from InquiryDetailType t where t.inquiryType = :inquiryType) order by type.id desc")
    InquiryDetailType getInquiryDetailTypeByInquiryType(InquiryType inquiryType);
}

/*
 * Gives QueryDslSearchContext an entity path for TestItem; the static testItem instance is the
 * root the tests pass in.
 */
package io.lanrara.common.search.data;

import com.querydsl.core.types.dsl.EntityPathBase;

import static com.querydsl.core.types.PathMetadataFactory.forVariable;

/**
 * QueryDSL root of TestItem, written by hand.
 */
public class QTestItem extends EntityPathBase<TestItem> {

    public static final QTestItem testItem = new QTestItem("testItem");

    public QTestItem(String variable) {
        super(TestItem.class, forVariable(variable));
    }
}

package io.lanrara.common.search.config;

import org.hibernate.search.backend.lucene.analysis.LuceneAnalysisConfigurationContext;
import org.hibernate.search.backend.lucene.analysis.LuceneAnalysisConfigurer;

/**
 * The analyzers that full-text fields of the platform's entities name: SIMPLE_STRING splits a
 * short text (a name) into its words, lower-cased.
 */
public class PlatformAnalysisConfigurer implements LuceneAnalysisConfigurer {

    public static final String SIMPLE_STRING = "SIMPLE_STRING";

    @Override
    public void configure(LuceneAnalysisConfigurationContext context) {
        context.analyzer(SIMPLE_STRING).custom()
                .tokenizer("standard")
                .tokenFilter("lowercase");
    }
}

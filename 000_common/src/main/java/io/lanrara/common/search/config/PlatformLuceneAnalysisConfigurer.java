package io.lanrara.common.search.config;

import org.hibernate.search.backend.lucene.analysis.LuceneAnalysisConfigurationContext;
import org.hibernate.search.backend.lucene.analysis.LuceneAnalysisConfigurer;

/**
 * The analyzers the entities name in their full-text fields: simple_string (lower-cased words,
 * split on white space), FULLTEXT_ANALYZER (standard words, lower-cased, folded to ASCII) and
 * nori_korean (Korean morphemes). Each name is registered in upper and lower case, as entities
 * spell it both ways.
 */
public class PlatformLuceneAnalysisConfigurer implements LuceneAnalysisConfigurer {

    @Override
    public void configure(LuceneAnalysisConfigurationContext context) {
        for (String name : new String[]{"simple_string", "SIMPLE_STRING"}) {
            context.analyzer(name).custom()
                    .tokenizer("whitespace")
                    .tokenFilter("lowercase");
        }
        for (String name : new String[]{"fulltext_analyzer", "FULLTEXT_ANALYZER"}) {
            context.analyzer(name).custom()
                    .tokenizer("standard")
                    .tokenFilter("lowercase")
                    .tokenFilter("asciiFolding");
        }
        for (String name : new String[]{"nori_korean", "NORI_KOREAN"}) {
            context.analyzer(name).custom()
                    .tokenizer("korean")
                    .tokenFilter("lowercase");
        }
    }
}

/*
 * Settings read when building an EntityManagerFactory: the schema generation script action and
 * targets, and the EclipseLink profiler.
 */
package com.epages.dao.jpa;

public interface JpaConfiguration {

	String getSchemaGenerationScriptAction();

	String getSchemaGenerationScriptsCreateTarget();

	String getSchemaGenerationScriptsDropTarget();

	String getProfiler();

}

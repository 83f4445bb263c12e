/*
 * Event names passed to the analytics SDK by SensorsOperaUtil; GLOBAL_PAGE_STOP names the timed
 * page event, so the timer's start and end both use it.
 */
package com.ht.wanjiayunyi.module_core.utils.sensors_opera

object SensorsOperaConstants {
     const val CLICK_DOCTOR_HOME_PAGE = "ClickDoctorHomePage"
     const val CLICK_HOME_PAGE = "ClickHomePage"
     const val CLICK_SEARCH = "ClickSearch"
     const val GLOBAL_PAGE_STOP = "GlobalPageStop"
     const val CLICK_PATIENT_HEALTH_RECORDS_PAGE = "ClickPatientHealthRecordsPage"
     const val CLICK_ACCEPTS_PAGE = "ClickAcceptsPage"
     const val CLICK_ON_RECEIVE_PATIENT = "ClickOnReceivePatient"
     const val CLICK_ON_FACE_TO_FACE_PRESCRIPTION = "ClickOnFaceToFacePrescription"

}

package com.ht.wanjiayunyi.module_my_clinic.activity.prescription

/** DrugSourceClickListener's choice dialog hands the picked source to InitListeners7ChoiceListener. */
internal typealias DrugSourceTypeListener = InitListeners7ChoiceListener
internal typealias InitListeners7Listener = DrugSourceClickListener

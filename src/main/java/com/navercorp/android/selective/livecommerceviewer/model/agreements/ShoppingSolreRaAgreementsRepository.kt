package com.navercorp.android.selective.livecommerceviewer.model.agreements

import io.reactivex.Single

/**
 * Agreement updates are suspend calls, while the acceptance query is an RxJava Single.
 */
interface ShoppingSolreRaAgreementsRepository {
    /**
     * 동의된 약관 정보를 서버로 업데이트 합니다.
     *
     * @param types 업데이트할 약관의 타입 목록
     */
    suspend fun requestNotNaverAuthTypeAgreementUpdate(types: Array<String>)

    /**
     * 운영정책 약관 동의여부를 조회합니다.
     *
     * @return 운영정책 약관 동의여부 결과를 포함하는 Single
     */
    fun requestAgreementIsAccepted(): Single<List<ShoppingSolreRaAgreementResult>>
}
